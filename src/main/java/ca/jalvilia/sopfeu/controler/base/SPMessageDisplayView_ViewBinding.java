/*
 * Fills SPMessageDisplayView's title and message fields from a view tree and clears them on
 * unbind, which throws if called a second time.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SPMessageDisplayView_ViewBinding implements Unbinder {
  private SPMessageDisplayView target;

  public SPMessageDisplayView_ViewBinding(SPMessageDisplayView target) {
    this(target, target);
  }

  /**
   * With the one-argument constructor the view itself is the source; a missing id or a wrong type
   * fails here, naming the field.
   */
  public SPMessageDisplayView_ViewBinding(SPMessageDisplayView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_message_display_view_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.textview_message_display_view_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SPMessageDisplayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.messageTextView = null;
  }
}
