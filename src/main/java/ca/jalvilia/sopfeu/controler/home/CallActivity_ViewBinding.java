/*
 * Connects CallActivity to its layout. The constructor finds the toolbar and question list by id
 * and stores them in the activity's fields, then gives the number view a debounced click listener
 * that forwards to numberClick. unbind undoes all of this and may run only once.
 */
package ca.jalvilia.sopfeu.controler.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view7f090233;

  public CallActivity_ViewBinding(CallActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_sf_base_activity, "field 'toolbar'", Toolbar.class);
    target.questionListTextView = Utils.findRequiredViewAsType(source, R.id.textview_call_fragment_question_list, "field 'questionListTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_call_fragment_number, "method 'numberClick'");
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numberClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // target is cleared on the first call, so any second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.questionListTextView = null;

    view7f090233.setOnClickListener(null);
    view7f090233 = null;
  }
}
