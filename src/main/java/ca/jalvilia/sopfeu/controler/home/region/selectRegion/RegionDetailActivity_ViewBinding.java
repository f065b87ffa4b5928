/*
 * Connects RegionDetailActivity's scroll view, name field, notification toggle and region name
 * label to views in its window, and wires the delete button to onDeleteButtonClick. The
 * one-argument constructor binds against the window's decor view. unbind nulls the fields and
 * detaches the button listener.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.profil.ProfilNotificationView;

public class RegionDetailActivity_ViewBinding implements Unbinder {
  private RegionDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View deleteButtonView;

  public RegionDetailActivity_ViewBinding(RegionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegionDetailActivity_ViewBinding(final RegionDetailActivity target, View source) {
    this.target = target;

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview_region_detail_activity, "field 'scrollview'", ScrollView.class);
    target.placeNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_detail_name, "field 'placeNameTextView'", EditText.class);
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_region_detail_activity_notification, "field 'notificationView'", ProfilNotificationView.class);
    target.regionName = Utils.findRequiredViewAsType(source, R.id.textview_region_detail_region_name, "field 'regionName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_region_detail_activity_delete, "method 'onDeleteButtonClick'");
    deleteButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // onDeleteButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegionDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
    target.placeNameTextView = null;
    target.notificationView = null;
    target.regionName = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
