/*
 * Extends the base detail binding to also connect and clear the warning message view of
 * AlertFireDetailActivity.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class AlertFireDetailActivity_ViewBinding extends BaseFireDetailActivity_ViewBinding {
  private AlertFireDetailActivity target;

  public AlertFireDetailActivity_ViewBinding(AlertFireDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertFireDetailActivity_ViewBinding(AlertFireDetailActivity target, View source) {
    // The parent binds all the base detail fields first, so both sets share the same source view.
    super(target, source);

    this.target = target;

    target.warningMessage = Utils.findRequiredViewAsType(source, R.id.textview_alert_fire_detail_warning_message, "field 'warningMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertFireDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningMessage = null;

    // The own field is cleared before delegating, so a repeated unbind throws here before it
    // reaches the parent.
    super.unbind();
  }
}
