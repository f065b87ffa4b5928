/*
 * Connects ActiveFireActivity's RecyclerView field to its view and later clears it again.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class ActiveFireActivity_ViewBinding implements Unbinder {
  private ActiveFireActivity target;

  public ActiveFireActivity_ViewBinding(ActiveFireActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ActiveFireActivity_ViewBinding(ActiveFireActivity target, View source) {
    this.target = target;

    target.activeFireListView = Utils.findRequiredViewAsType(source, R.id.listview_active_fire_activity, "field 'activeFireListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActiveFireActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeFireListView = null;
  }
}
