/*
 * Connects RegionManagementActivity to its region list. The constructor looks up the ListView by
 * id and stores it in regionListView. unbind drops that reference and the stored target, so a
 * second call throws IllegalStateException.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class RegionManagementActivity_ViewBinding implements Unbinder {
  private RegionManagementActivity target;

  @UiThread
  public RegionManagementActivity_ViewBinding(RegionManagementActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionManagementActivity_ViewBinding(RegionManagementActivity target, View source) {
    this.target = target;

    target.regionListView = Utils.findRequiredViewAsType(source, R.id.listview_select_region_activity, "field 'regionListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionListView = null;
  }
}
