/*
 * Fills RegionViewHolder's single title TextView from the item view by id, and nulls it on unbind.
 * The constructor throws if that view is missing or has another type, and a second unbind throws
 * as well.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SearchAdapter$RegionViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.RegionViewHolder target;

  public SearchAdapter$RegionViewHolder_ViewBinding(SearchAdapter.RegionViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_select_list_cell, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.RegionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
