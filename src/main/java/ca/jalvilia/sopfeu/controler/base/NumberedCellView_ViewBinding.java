/*
 * Fills NumberedCellView's four view fields from its inflated layout and empties them again on
 * unbind, which works only once per binding.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class NumberedCellView_ViewBinding implements Unbinder {
  private NumberedCellView target;

  public NumberedCellView_ViewBinding(NumberedCellView target) {
    this(target, target);
  }

  /**
   * The views are looked up in source, which is the cell itself when the one-argument constructor
   * is used; a missing or mistyped view fails here with the field's name.
   */
  public NumberedCellView_ViewBinding(NumberedCellView target, View source) {
    this.target = target;

    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.imageview_numbered_cell_left_icon, "field 'leftImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_numbered_cell_title, "field 'titleTextView'", TextView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.textview_numbered_cell_count, "field 'numberTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.imageview_numbered_cell_arrow, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NumberedCellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these nulled, the cell's setters that check their view for null do nothing.
    target.leftImageView = null;
    target.titleTextView = null;
    target.numberTextView = null;
    target.arrowImageView = null;
  }
}
