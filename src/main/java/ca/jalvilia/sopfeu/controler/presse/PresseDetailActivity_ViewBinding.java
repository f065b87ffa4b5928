/*
 * Links PresseDetailActivity's annotated view fields to the views in its layout, and clears them
 * again on unbind. The constructor looks up each view id in the source view and casts it to the
 * field's type. unbind nulls every field once and rejects a second call.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class PresseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind uses this to detect that it already ran.
   */
  private PresseDetailActivity target;

  public PresseDetailActivity_ViewBinding(PresseDetailActivity target) {
    // For an activity, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PresseDetailActivity_ViewBinding(PresseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.imageview_presse_detail_activity, "field 'headerImageView'", ImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_detail_activity_date, "field 'dateTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_detail_activity_title, "field 'titleTextView'", TextView.class);
    target.placeTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_detail_activity_place, "field 'placeTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_detail_activity_text, "field 'textTextView'", TextView.class);
    target.sourceTextView = Utils.findRequiredViewAsType(source, R.id.textview_presse_detail_activity_source, "field 'sourceTextView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_presse_detail_activity_text, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PresseDetailActivity target = this.target;
    // Throws if unbind is called twice, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImageView = null;
    target.dateTextView = null;
    target.titleTextView = null;
    target.placeTextView = null;
    target.textTextView = null;
    target.sourceTextView = null;
    target.mWebView = null;
  }
}
