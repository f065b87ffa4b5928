/*
 * Fills a FireCellViewHolder's view fields by id from the row view and clears them on unbind. Each
 * lookup is required, so a missing or mistyped view fails here with the field's name.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class FireCellViewHolder_ViewBinding implements Unbinder {
  private FireCellViewHolder target;

  public FireCellViewHolder_ViewBinding(FireCellViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_active_fire_cell_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_active_fire_cell_sub_title, "field 'subTitleTextView'", TextView.class);
    // There is no type check here, because the field is declared as a plain View.
    target.indicator = Utils.findRequiredView(source, R.id.view_activity_fire_cell_indicator, "field 'indicator'");
    target.fireIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.imageview_active_fire_cell_fire_image, "field 'fireIndicatorImageView'", ImageView.class);
    target.archorImageView = Utils.findRequiredViewAsType(source, R.id.imageview_active_fire_cell_archor, "field 'archorImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FireCellViewHolder target = this.target;
    // Only one unbind is allowed, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.indicator = null;
    target.fireIndicatorImageView = null;
    target.archorImageView = null;
  }
}
