/*
 * Binds IntroFragmentTree's name and email fields and its sign-up button, and routes button clicks
 * to onSignUpButton. unbind nulls those fields and removes the listener, and a second call throws
 * IllegalStateException.
 */
package ca.jalvilia.sopfeu.controler.appintro;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class IntroFragmentTree_ViewBinding implements Unbinder {
  private IntroFragmentTree target;

  private View signUpButtonView;

  public IntroFragmentTree_ViewBinding(final IntroFragmentTree target, View source) {
    this.target = target;

    target.nameEditTextView = Utils.findRequiredViewAsType(source, R.id.edittext_intro_tree_fragment_name, "field 'nameEditTextView'", EditText.class);
    target.emailEditTextView = Utils.findRequiredViewAsType(source, R.id.edittext_intro_tree_fragment_email, "field 'emailEditTextView'", EditText.class);
    View view;
    // One lookup serves both the buttonSignUp field and the click handler. castView then fails
    // with an exception if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.button_intro_tree_fragment_sign_up, "field 'buttonSignUp' and method 'onSignUpButton'");
    target.buttonSignUp = Utils.castView(view, R.id.button_intro_tree_fragment_sign_up, "field 'buttonSignUp'", Button.class);
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroFragmentTree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditTextView = null;
    target.emailEditTextView = null;
    target.buttonSignUp = null;

    // The listener captures the fragment, so removing it releases that reference once the
    // fragment's views are gone.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
