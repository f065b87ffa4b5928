/*
 * Fills EndroitViewHolder's title and subtitle TextViews from its item view by id, and nulls them
 * on unbind, throwing if unbind runs twice. A missing or mistyped view makes the constructor
 * throw, with the field name in the message.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SearchAdapter$EndroitViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.EndroitViewHolder target;

  public SearchAdapter$EndroitViewHolder_ViewBinding(SearchAdapter.EndroitViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_search_region_endroit_cell_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_search_region_endroit_cell_date, "field 'subTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.EndroitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the guard above trip on any later call.
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
  }
}
