/*
 * Binds a header cell holder's title text view when constructed, and clears that field again on
 * unbind.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

/**
 * Fills the title of a FireHeaderCellViewHolder from its item view.
 */
public class FireHeaderCellViewHolder_ViewBinding implements Unbinder {
  private FireHeaderCellViewHolder target;

  public FireHeaderCellViewHolder_ViewBinding(FireHeaderCellViewHolder target, View source) {
    this.target = target;

    // Throws if the item view has no header title id, naming mTitle in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textview_search_region_header_cell, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FireHeaderCellViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
