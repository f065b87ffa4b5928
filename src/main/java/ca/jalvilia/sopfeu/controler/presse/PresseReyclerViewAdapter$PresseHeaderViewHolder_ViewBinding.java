/*
 * Links PresseHeaderViewHolder's image, title and date fields to the views in the header cell
 * layout. The constructor looks up each id under the cell's root view and casts it to the expected
 * type. unbind nulls the three fields and throws if it has already run.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class PresseReyclerViewAdapter$PresseHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * null once unbind has run.
   */
  private PresseReyclerViewAdapter.PresseHeaderViewHolder target;

  public PresseReyclerViewAdapter$PresseHeaderViewHolder_ViewBinding(PresseReyclerViewAdapter.PresseHeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or has another type.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.imageview_cell_presse_header_background, "field 'backgroundImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_cell_presse_header_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_cell_presse_header_date, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PresseReyclerViewAdapter.PresseHeaderViewHolder target = this.target;
    // A second unbind throws, because the first cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImageView = null;
    target.titleTextView = null;
    target.dateTextView = null;
  }
}
