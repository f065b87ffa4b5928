/*
 * Wires ProfilFragment's annotated fields and click handlers to the views of an inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each view by id, failing at once if
 * one is missing or has the wrong type. It also sets click listeners that call onClickSignUpButton
 * and onClickLogoutButton. unbind clears the fragment's fields and both listeners, and it can run
 * only once per binding.
 */
package ca.jalvilia.sopfeu.controler.profil;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class ProfilFragment_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProfilFragment target;

  /**
   * Kept apart from the fragment's signUpButton field so that unbind can still remove the listener
   * after clearing that field.
   */
  private View signUpButtonView;

  private View logoutButtonView;

  @UiThread
  public ProfilFragment_ViewBinding(final ProfilFragment target, View source) {
    this.target = target;

    View view;
    target.signUpMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_profil_fragment_sign_up_message, "field 'signUpMessageTextView'", TextView.class);
    target.nameEditTextView = Utils.findRequiredViewAsType(source, R.id.edittext_profil_fragment_name, "field 'nameEditTextView'", EditText.class);
    target.emailEditTextView = Utils.findRequiredViewAsType(source, R.id.edittext_profil_fragment_email, "field 'emailEditTextView'", EditText.class);
    // One lookup serves both the field and the click handler; the description string names both in
    // any failure message.
    view = Utils.findRequiredView(source, R.id.button_profil_fragment_sign_up, "field 'signUpButton' and method 'onClickSignUpButton'");
    target.signUpButton = Utils.castView(view, R.id.button_profil_fragment_sign_up, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    // The debouncing listener drops a tap that arrives right after the previous one, so a quick
    // double tap starts a single sign-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUpButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_profil_fragment_logout, "field 'logoutButton' and method 'onClickLogoutButton'");
    target.logoutButton = Utils.castView(view, R.id.button_profil_fragment_logout, "field 'logoutButton'", Button.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogoutButton(p0);
      }
    });
    target.pressNotificationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_profil_fragment_press, "field 'pressNotificationView'", ProfilNotificationView.class);
    target.mesureNotificationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_profil_fragment_mesure, "field 'mesureNotificationView'", ProfilNotificationView.class);
    target.fireNotitifcationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_profil_fragment_fire, "field 'fireNotitifcationView'", ProfilNotificationView.class);
    target.fireActivityNotificationView = Utils.findRequiredViewAsType(source, R.id.profilnotificationview_profil_fragment_fire_activity, "field 'fireActivityNotificationView'", ProfilNotificationView.class);
  }

  @Override
  public void unbind() {
    ProfilFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment sees null view fields, which is why its late callbacks check them.
    target.signUpMessageTextView = null;
    target.nameEditTextView = null;
    target.emailEditTextView = null;
    target.signUpButton = null;
    target.logoutButton = null;
    target.pressNotificationView = null;
    target.mesureNotificationView = null;
    target.fireNotitifcationView = null;
    target.fireActivityNotificationView = null;

    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
  }
}
