/*
 * Fills SectionHeaderViewHolder's header TextView from the item view by id, and nulls it on
 * unbind. SearchAdapter uses this one field for both section titles. The lookup throws if the view
 * is missing or mistyped, and unbinding twice throws an IllegalStateException.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SearchAdapter$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SectionHeaderViewHolder target;

  public SearchAdapter$SectionHeaderViewHolder_ViewBinding(
      SearchAdapter.SectionHeaderViewHolder target, View source) {
    this.target = target;

    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_search_region_header_cell, "field 'headerTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.SectionHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleTextView = null;
  }
}
