/*
 * Fills SFMenuItemView's icon, title and circle fields from a view tree, checking each id and
 * type, and empties them on unbind, which may run only once.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SFMenuItemView_ViewBinding implements Unbinder {
  private SFMenuItemView target;

  public SFMenuItemView_ViewBinding(SFMenuItemView target) {
    this(target, target);
  }

  public SFMenuItemView_ViewBinding(SFMenuItemView target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.imageview_navigation_item_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_navigation_item_view, "field 'titleTextView'", TextView.class);
    // circleView is looked up as the custom CircleView type, so the badge view in the layout must
    // be of that class.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleview_navigation_item, "field 'circleView'", CircleView.class);
  }

  @Override
  public void unbind() {
    SFMenuItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any second unbind into the exception above.
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.circleView = null;
  }
}
