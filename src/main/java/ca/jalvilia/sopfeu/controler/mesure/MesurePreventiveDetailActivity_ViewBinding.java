/*
 * Fills the title, date and WebView fields of a MesurePreventiveDetailActivity from the views
 * under a given root, and sets them back to null on unbind. The one-argument constructor takes the
 * activity window's decor view as that root, so it can only find the views after setContentView
 * has attached the layout.
 */
package ca.jalvilia.sopfeu.controler.mesure;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class MesurePreventiveDetailActivity_ViewBinding implements Unbinder {
  private MesurePreventiveDetailActivity target;

  public MesurePreventiveDetailActivity_ViewBinding(MesurePreventiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MesurePreventiveDetailActivity_ViewBinding(MesurePreventiveDetailActivity target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_mesure_detail_activity_title, "field 'titleTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_mesure_preventive_detail_activity_date, "field 'dateTextView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_mesure_detail_activity_text, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MesurePreventiveDetailActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.dateTextView = null;
    target.mWebView = null;
  }
}
