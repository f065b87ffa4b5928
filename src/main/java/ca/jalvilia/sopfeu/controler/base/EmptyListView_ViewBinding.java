/*
 * Fills an EmptyListView's text and progress-bar fields from the view tree on construction and
 * clears them on the first unbind; a second unbind throws.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class EmptyListView_ViewBinding implements Unbinder {
  private EmptyListView target;

  public EmptyListView_ViewBinding(EmptyListView target) {
    this(target, target);
  }

  /**
   * Each lookup searches source for the id and checks the view's class, failing with the quoted
   * field name when the view is absent or of another type.
   */
  public EmptyListView_ViewBinding(EmptyListView target, View source) {
    this.target = target;

    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.textview_empte_list_view, "field 'emptyTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_empty_list_view, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EmptyListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.progressBar = null;
  }
}
