/*
 * Signs the user up to Parse, or logs them in, from a name and email on the third intro slide,
 * then advances the intro. onSignUpButton validates both fields and shows a non-cancelable
 * progress dialog. It saves the current installation and then signs up a ParseUser. On success it
 * subscribes to push and clicks the activity's next control. If the username is taken, it logs in
 * with the same credentials instead, and any other error is shown in a dialog. Each callback
 * checks getActivity() because the fragment may have left its activity by the time the network
 * answers.
 */
package ca.jalvilia.sopfeu.controler.appintro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.jalvilia.sopfeu.R;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

public class IntroFragmentTree extends Fragment {

  /**
   * Filled by ButterKnife.bind in onCreateView and null before that.
   */
  @BindView(R.id.edittext_intro_tree_fragment_name) EditText nameEditTextView;
  @BindView(R.id.edittext_intro_tree_fragment_email) EditText emailEditTextView;
  @BindView(R.id.button_intro_tree_fragment_sign_up) Button buttonSignUp;
  /**
   * Kept as a field so the nested network callbacks can dismiss the progress dialog opened in
   * onSignUpButton.
   */
  private AlertDialog alertDialog;
  private AwesomeValidation validator;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so layout parameters on the layout's root are not applied.
    View view = inflater.inflate(R.layout.fragment_intro_tree, null);

    ButterKnife.bind(this, view);

    // Clearing the transformation method removes the all-caps rendering, so the label shows as
    // written in the string resource.
    buttonSignUp.setTransformationMethod(null);

    validator = new AwesomeValidation(ValidationStyle.BASIC);
    validator.addValidation(emailEditTextView, Patterns.EMAIL_ADDRESS, getString(R.string.profil_notification_error_email));
    // The lookahead requires at least one non-whitespace character. A name of three spaces fails,
    // while " Ann" passes.
    validator.addValidation(nameEditTextView, "^(?=\\s*\\S).*$", getString(R.string.profil_notification_error_name));

    emailEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done key on the email field triggers the same path as the button. The null view is
        // fine because onSignUpButton never reads its argument.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          onSignUpButton(null);
          return true;
        }
        return false;
      }
    });

    return view;
  }

  @OnClick(R.id.button_intro_tree_fragment_sign_up)
  public void onSignUpButton(View view){

    // With BASIC style, each failing field shows its error message, and no dialog or network call
    // starts.
    if(!validator.validate()){
      return;
    }

    // ProgressDialog extends AlertDialog, which is why the field type accepts it. Making it
    // non-cancelable keeps the user on this slide until a callback dismisses it.
    alertDialog = new ProgressDialog(getContext());
    alertDialog.setCancelable(false);
    alertDialog.setMessage(getContext().getString(R.string.general_save_change));
    alertDialog.show();


    // The installation is saved first so the user created inside the callback can point to it.
    ParseInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
      @Override
        public void done(ParseException e) {
          final ParseUser user = new ParseUser();
          // The lowercased email serves as username and email; the password is this device's
          // installation id, so only the device that signed up can log in to the account again
          user.setUsername(emailEditTextView.getEditableText().toString().toLowerCase());
          user.put("name", nameEditTextView.getEditableText().toString());
          user.setEmail(emailEditTextView.getEditableText().toString().toLowerCase());
          user.setPassword(ParseInstallation.getCurrentInstallation().getInstallationId());

          // Stores a pointer from the new user to this device's installation record.
          user.put("installation", ParseInstallation.getCurrentInstallation());

          user.signUpInBackground(new SignUpCallback() {
            public void done(ParseException e) {
              if (e == null) {

                buttonSignUp.setVisibility(View.GONE);
                // The dialog is dismissed and the intro advanced only after the push subscription
                // callback runs, not right after sign-up.
                ParsePush.subscribeInBackground("", new SaveCallback() {
                  @Override
                  public void done(ParseException e) {
                    if(alertDialog != null && alertDialog.isShowing() && getActivity() != null){
                      alertDialog.dismiss();
                    }
                    // The screen may have been left while signing up
                    if (getActivity() == null) return;
                    buttonSignUp.setVisibility(View.GONE);
                    // Clicking the activity's view with id next moves the intro to the following
                    // slide as if the user had tapped it.
                    getActivity().findViewById(R.id.next).performClick();
                  }
                });
              } else {

                // Username already taken, log in with the existing account instead
                if(e.getCode() == ParseException.USERNAME_TAKEN){
                  // Uses the same lowercased email and installation id as the sign-up attempt. The
                  // login fails when the existing account was created from another installation,
                  // and that error is shown below.
                  ParseUser.logInInBackground(emailEditTextView.getEditableText().toString().toLowerCase(), ParseInstallation.getCurrentInstallation().getInstallationId(), new LogInCallback() {
                    @Override
                    public void done(ParseUser user, ParseException e) {

                      if(alertDialog != null && alertDialog.isShowing() && getActivity() != null){
                        alertDialog.dismiss();
                      }

                      if (e != null) {
                        if (getActivity() == null) return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.SFAlertDialogStyle);
                        builder.setTitle(getContext().getString(R.string.general_error_title));
                        builder.setMessage(e.getLocalizedMessage());
                        // The OK button has an empty listener, so tapping it only closes the
                        // dialog.
                        builder.setPositiveButton(getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {

                          }
                        });
                        builder.show();

                      } else {
                        // Re-links the installation to the logged-in account. The save runs in the
                        // background, and the intro advances without waiting for it.
                        user.put("installation", ParseInstallation.getCurrentInstallation());
                        user.saveInBackground();
                        if (getActivity() == null) return;
                        buttonSignUp.setVisibility(View.GONE);
                        getActivity().findViewById(R.id.next).performClick();
                      }
                    }
                  });
                }else {
                  // Any other sign-up error closes the progress dialog and shows Parse's localized
                  // message, leaving the user on this slide to try again.
                  if(alertDialog != null && alertDialog.isShowing() && getActivity() != null){
                    alertDialog.dismiss();
                  }
                  if (getActivity() == null) return;

                  AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.SFAlertDialogStyle);
                  builder.setTitle(getContext().getString(R.string.general_error_title));
                  builder.setMessage(e.getLocalizedMessage());
                  builder.setPositiveButton(getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                  });
                  builder.show();
                }
              }
            }
          });
        }
    });
  }
}
