/*
 * Connects BaseFireDetailActivity's nine view fields to the views in its layout, and clears them
 * on unbind; AlertFireDetailActivity_ViewBinding extends it.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.profil.ProfilNotificationView;

public class BaseFireDetailActivity_ViewBinding implements Unbinder {
  private BaseFireDetailActivity target;

  public BaseFireDetailActivity_ViewBinding(BaseFireDetailActivity target) {
    // The decor view is used as the search root, so it only works after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseFireDetailActivity_ViewBinding(BaseFireDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_active_fire_detail, "field 'notificationView'", ProfilNotificationView.class);
    target.baseItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_base, "field 'baseItemView'", FireItemView.class);
    target.causeItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_cause, "field 'causeItemView'", FireItemView.class);
    target.conditionItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_condition, "field 'conditionItemView'", FireItemView.class);
    target.mrcItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_mrc, "field 'mrcItemView'", FireItemView.class);
    target.startDateItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_start_date, "field 'startDateItemView'", FireItemView.class);
    target.superficieItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_superficie, "field 'superficieItemView'", FireItemView.class);
    target.unitItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_unite, "field 'unitItemView'", FireItemView.class);
    target.zoneItemView = Utils.findRequiredViewAsType(source, R.id.fireitemview_fire_detail_zone, "field 'zoneItemView'", FireItemView.class);
  }

  @Override
  public void unbind() {
    BaseFireDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the target is cleared, any further unbind throws, including one from a subclass
    // binding that delegates here.
    this.target = null;

    // The map fragment, the map and the fire are not bound here, so they are left as they are.
    target.notificationView = null;
    target.baseItemView = null;
    target.causeItemView = null;
    target.conditionItemView = null;
    target.mrcItemView = null;
    target.startDateItemView = null;
    target.superficieItemView = null;
    target.unitItemView = null;
    target.zoneItemView = null;
  }
}
