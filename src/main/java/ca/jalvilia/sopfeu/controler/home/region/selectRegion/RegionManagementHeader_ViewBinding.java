/*
 * Connects RegionManagementHeader to its notification switch by id. unbind clears the field and
 * the stored target, and a second unbind throws IllegalStateException.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.profil.ProfilNotificationView;

public class RegionManagementHeader_ViewBinding implements Unbinder {
  private RegionManagementHeader target;

  @UiThread
  public RegionManagementHeader_ViewBinding(RegionManagementHeader target) {
    // The header is its own lookup root, so binding only works after its layout has been inflated
    // into it.
    this(target, target);
  }

  @UiThread
  public RegionManagementHeader_ViewBinding(RegionManagementHeader target, View source) {
    this.target = target;

    target.notificationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_profil_fragment_press, "field 'notificationView'", ProfilNotificationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionManagementHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationView = null;
  }
}
