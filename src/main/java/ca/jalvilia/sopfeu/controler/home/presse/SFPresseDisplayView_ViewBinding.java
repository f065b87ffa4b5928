/*
 * Binds SFPresseDisplayView's date, title and background views by id from the inflated layout, and
 * nulls them again on unbind; the fragment keeps it as its Unbinder.
 */
package ca.jalvilia.sopfeu.controler.home.presse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SFPresseDisplayView_ViewBinding implements Unbinder {
  private SFPresseDisplayView target;

  public SFPresseDisplayView_ViewBinding(SFPresseDisplayView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_display_fragment_date, "field 'dateTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_display_fragment_title, "field 'titleTextView'", TextView.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageview_presse_display_fragment_background, "field 'imageBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    SFPresseDisplayView target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.titleTextView = null;
    target.imageBackground = null;
  }
}
