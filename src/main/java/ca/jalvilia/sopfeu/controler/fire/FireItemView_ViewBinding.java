/*
 * Assigns FireItemView's title and value fields from views found under source, failing if either
 * is missing, and clears them in unbind; a second unbind throws.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class FireItemView_ViewBinding implements Unbinder {
  private FireItemView target;

  public FireItemView_ViewBinding(FireItemView target) {
    // The one-argument form searches the view's own hierarchy.
    this(target, target);
  }

  public FireItemView_ViewBinding(FireItemView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_item_view_title, "field 'titleTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_item_view_value, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FireItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.valueTextView = null;
  }
}
