/*
 * Fills a FireStatView's child-view fields by looking each one up by id in a source view, and
 * clears them again on unbind. Every lookup is required, so a missing or wrongly typed view fails
 * at binding time with the field name in the message.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class FireStatView_ViewBinding implements Unbinder {
  private FireStatView target;

  public FireStatView_ViewBinding(FireStatView target) {
    // The view is its own source, so the lookups search its inflated children.
    this(target, target);
  }

  public FireStatView_ViewBinding(FireStatView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_stat_view, "field 'titleTextView'", TextView.class);
    target.fireNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_stat_view_incendies_number, "field 'fireNumberTextView'", TextView.class);
    target.hectareNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_stat_view_hectare_number, "field 'hectareNumberTextView'", TextView.class);
    target.incendiesProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_fire_stat_view_incendies, "field 'incendiesProgressBar'", ProgressBar.class);
    target.hectareProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_fire_stat_view_hectare, "field 'hectareProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FireStatView target = this.target;
    // A second unbind fails here, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.fireNumberTextView = null;
    target.hectareNumberTextView = null;
    target.incendiesProgressBar = null;
    target.hectareProgressBar = null;
  }
}
