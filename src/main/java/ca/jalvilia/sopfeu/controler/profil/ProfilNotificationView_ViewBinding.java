/*
 * Looks up the four child views of a ProfilNotificationView by id, assigns them to its fields and
 * clears them on unbind. The one-argument constructor searches inside the view itself, which
 * matches the row inflating its layout into itself before binding. Any missing or wrongly typed
 * child fails the lookup at once.
 */
package ca.jalvilia.sopfeu.controler.profil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class ProfilNotificationView_ViewBinding implements Unbinder {
  private ProfilNotificationView target;

  @UiThread
  public ProfilNotificationView_ViewBinding(ProfilNotificationView target) {
    // The target is also the source, so lookups run over the row's own inflated children.
    this(target, target);
  }

  @UiThread
  public ProfilNotificationView_ViewBinding(ProfilNotificationView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview_profil_notification_view_image, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_profil_notification_view_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.textview_profil_notification_view_description, "field 'descriptionTextView'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchcompat_profil_notification_view, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ProfilNotificationView target = this.target;
    // A second unbind throws IllegalStateException; afterward the row's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.switchCompat = null;
  }
}
