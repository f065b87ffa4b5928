/*
 * Links PresseViewHolder's image, title, date and preview fields to the views in the regular cell
 * layout. The constructor finds each id under the cell's root view and casts it to the field's
 * type. unbind nulls all four fields and throws if called twice.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class PresseReyclerViewAdapter$PresseViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private PresseReyclerViewAdapter.PresseViewHolder target;

  public PresseReyclerViewAdapter$PresseViewHolder_ViewBinding(PresseReyclerViewAdapter.PresseViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_presse_cell, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_cell_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_cell_date, "field 'dateTextView'", TextView.class);
    target.apercuTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_cell_apercu, "field 'apercuTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PresseReyclerViewAdapter.PresseViewHolder target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.apercuTextView = null;
  }
}
