/*
 * Looks up the three text views of one measure cell under a given view and stores them into the
 * matching fields of a MesureItemViewHolder, then clears those fields again on unbind. Each lookup
 * goes through ButterKnife's Utils.findRequiredViewAsType, whose error message names the quoted
 * field when the view cannot be found.
 */
package ca.jalvilia.sopfeu.controler.mesure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class MesurePreventiveAdapter$MesureItemViewHolder_ViewBinding implements Unbinder {
  private MesurePreventiveAdapter.MesureItemViewHolder target;

  public MesurePreventiveAdapter$MesureItemViewHolder_ViewBinding(MesurePreventiveAdapter.MesureItemViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_mesure_preventive_cell_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_mesure_preventive_cell_date, "field 'dateTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.textview_mesure_preventive_cell_description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MesurePreventiveAdapter.MesureItemViewHolder target = this.target;
    // A second unbind throws here, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.dateTextView = null;
    target.descriptionTextView = null;
  }
}
