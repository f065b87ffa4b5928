/*
 * Connects a CircleView to its number TextView and later disconnects it: the constructor fills the
 * field from the view tree, and unbind clears it once.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class CircleView_ViewBinding implements Unbinder {
  private CircleView target;

  public CircleView_ViewBinding(CircleView target) {
    this(target, target);
  }

  public CircleView_ViewBinding(CircleView target, View source) {
    this.target = target;

    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.textview_circle_view_number, "field 'numberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any second unbind hit the exception above.
    this.target = null;

    target.numberTextView = null;
  }
}
