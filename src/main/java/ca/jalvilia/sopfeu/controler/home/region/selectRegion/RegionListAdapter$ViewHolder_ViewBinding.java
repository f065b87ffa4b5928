/*
 * Fills RegionListAdapter.ViewHolder's title view from a list cell and nulls it on unbind.
 * RegionListAdapter.getView binds each newly inflated cell through it.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegionListAdapter.ViewHolder target;

  public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_select_list_cell, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RegionListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
