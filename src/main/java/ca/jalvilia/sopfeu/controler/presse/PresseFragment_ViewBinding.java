/*
 * Links PresseFragment's annotated view fields to the views under the fragment's root view. The
 * constructor looks up each id and casts it to the field's type. unbind, which the fragment calls
 * from onDestroyView, nulls them and throws if called twice.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.base.SPMessageDisplayView;

public class PresseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private PresseFragment target;

  public PresseFragment_ViewBinding(PresseFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is absent or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_presse_fragment, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_presse_fragment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.messageDisplayView = Utils.findRequiredViewAsType(source, R.id.spmessagedisplayview_presse_fragment, "field 'messageDisplayView'", SPMessageDisplayView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_presse_fragment, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PresseFragment target = this.target;
    // Throws if called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.messageDisplayView = null;
    target.progressBar = null;
  }
}
