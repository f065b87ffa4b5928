/*
 * Runs the profile screen: a name and email form that either signs up a new Parse account or
 * renames the signed-in user, a logout button, and four notification switches mirrored as
 * SPUserNotification records on the server. onCreateView binds the views and sets up validation.
 * It then applies the stored session state through setIsLogged and restores the switches through
 * setNotificationView before it attaches the switch listeners. Every switch change goes through
 * setNotification, which adds a record of that type when the switch turns on and deletes the
 * user's records of that type when it turns off. The form and switch actions block the screen with
 * a non-cancelable progress dialog until their server callback returns.
 */
package ca.jalvilia.sopfeu.controler.profil;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.base.SFBaseFragment;
import ca.jalvilia.sopfeu.model.SPUser;
import ca.jalvilia.sopfeu.model.SPUserNotification;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.util.List;

public class ProfilFragment extends SFBaseFragment
{
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which sets
     * every bound view field to null, so callbacks that finish later must check the views for
     * null.
     */
    private Unbinder unbinder;
    /**
     * Decides what the form button does: true renames the current user, false signs up a new
     * account. setIsLogged writes it, and the sign-up callbacks set it once the server answers.
     */
    private boolean isLogged = false;

    /**
     * The bound fields are set by ProfilFragment_ViewBinding during onCreateView and cleared by
     * unbind. Outside that span they are null.
     */
    @BindView(R.id.textview_profil_fragment_sign_up_message) TextView signUpMessageTextView;
    @BindView(R.id.edittext_profil_fragment_name) EditText nameEditTextView;
    @BindView(R.id.edittext_profil_fragment_email) EditText emailEditTextView;
    @BindView(R.id.button_profil_fragment_sign_up) Button signUpButton;
    @BindView(R.id.button_profil_fragment_logout) Button logoutButton;
    @BindView(R.id.profilnotificationview_profil_fragment_press) ProfilNotificationView pressNotificationView;
    @BindView(R.id.profilnotificationview_profil_fragment_mesure) ProfilNotificationView mesureNotificationView;
    @BindView(R.id.profilnotificationview_profil_fragment_fire) ProfilNotificationView fireNotitifcationView;
    @BindView(R.id.profilnotificationview_profil_fragment_fire_activity) ProfilNotificationView fireActivityNotificationView;

    private AwesomeValidation validator;
    /**
     * Passed to requestPermissions by the fireNearMe switch. onRequestPermissionsResult acts only
     * on results that carry this code.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 952;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the layout root's params are not resolved against
        // container. The view is returned for the fragment to attach.
        View view = inflater.inflate(R.layout.fragment_profil,null);
        // Must run before any bound field below is touched, because every view reference comes
        // from this call.
        this.unbinder = ButterKnife.bind(this, view);
        // Clearing the transformation method drops the default all-caps transform, so both button
        // labels show as written in the resources.
        this.logoutButton.setTransformationMethod(null);
        this.signUpButton.setTransformationMethod(null);
        this.validator = new AwesomeValidation(ValidationStyle.BASIC);
        // The email must match Android's EMAIL_ADDRESS pattern. On failure the message from
        // profil_notification_error_email is shown.
        this.validator.addValidation(this.emailEditTextView, Patterns.EMAIL_ADDRESS, this.getString(R.string.profil_notification_error_email));
        // The lookahead needs at least one non-whitespace character anywhere, so "   " fails while
        // " A" passes.
        this.validator.addValidation(this.nameEditTextView, "^(?=\\s*\\S).*$", this.getString(R.string.profil_notification_error_name));
        // Applies the stored sign-up state first, so the button label, logout visibility and form
        // text match the session before the switches load.
        this.setIsLogged(SPUser.getInstance().isSignUp());
        // The switch listeners are attached only after this call. setChecked detaches the switch's
        // own listener while it changes state, so restoring the switches from the server never
        // calls setNotification.
        this.setNotificationView();
        // The type strings given to setNotification must be the same ones setNotificationView
        // compares against: "presse", "measures", "fire" and "fireNearMe".
        this.pressNotificationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                ProfilFragment.this.setNotification("presse", isChecked);
            }
        });

        this.mesureNotificationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                ProfilFragment.this.setNotification("measures", isChecked);
            }
        });

        this.fireNotitifcationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                ProfilFragment.this.setNotification("fire", isChecked);
            }
        });

        this.fireActivityNotificationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Without coarse location, the toggle only asks for the permission and saves
                // nothing. The switch keeps its new position, and onRequestPermissionsResult saves
                // that position if the permission is granted.
                if (ContextCompat.checkSelfPermission(ProfilFragment.this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ProfilFragment.this.requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);
                } else {
                    ProfilFragment.this.setNotification("fireNearMe", isChecked);
                }
            }
        });


        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // The fireNearMe switch asked for the permission first; once granted, save what it shows
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // Reads the switch at grant time, because the isChecked value of the toggle that
            // started the request was not kept.
            this.setNotification("fireNearMe", this.fireActivityNotificationView.switchCompat.isChecked());
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this every bound view is null. Queries and sign-up calls that return later rely on
        // the null checks in setIsLogged and setNotificationView.
        this.unbinder.unbind();
    }

    /**
     * Stores the session state and makes the screen match it. Logged in hides the sign-up message,
     * relabels the button, shows logout and fills the form from SPUser; logged out does the
     * reverse. Each view is null-checked because the sign-up callbacks can call this after the
     * view has been unbound.
     */
    public void setIsLogged(boolean isLogged)
    {
        this.isLogged = isLogged;

        if(this.isLogged){
            // Runs only on a true state, while the widget refresh on the next line runs for both
            // states and even when no view is bound.
            PlaceCenter.convectPlaceOnUserSignup(this.getContext());
        }
        PlaceCenter.updateWidget(getContext());

        if (this.isLogged)
        {
            if (this.signUpMessageTextView != null)
            {
                this.signUpMessageTextView.setVisibility(View.GONE);
            }
        } else
        {
            if (this.signUpMessageTextView != null)
            {
                this.signUpMessageTextView.setVisibility(View.VISIBLE);
            }
        }

        if (this.signUpButton != null && this.isLogged)
        {
            this.signUpButton.setText(this.getString(R.string.profil_registe_profil_change));
            this.logoutButton.setVisibility(View.VISIBLE);
        }
        else if (this.signUpButton != null)
        {
            this.signUpButton.setText(this.getString(R.string.profil_sign_up));
            this.logoutButton.setVisibility(View.GONE);
        }

        // When logged out the fields keep whatever was typed; they are not cleared.
        if (this.emailEditTextView != null && this.isLogged)
        {
            this.emailEditTextView.setText(SPUser.getInstance().getUserEmail());
        }

        if (this.nameEditTextView != null && this.isLogged)
        {
            this.nameEditTextView.setText(SPUser.getInstance().getUserName());
        }
    }

    /**
     * Restores the four switches for the current user. Signed-out users get all four turned off
     * with no query. For signed-in users the SPUserNotification records are fetched, and each
     * known type turns its switch on. Switches with no matching record keep the state they already
     * have, so this branch only ever turns switches on.
     */
    private void setNotificationView()
    {
        if (!SPUser.getInstance().isSignUp()){
            this.pressNotificationView.setChecked(false);
            this.fireNotitifcationView.setChecked(false);
            this.mesureNotificationView.setChecked(false);
            this.fireActivityNotificationView.setChecked(false);

            return;
        }

        // Non-cancelable, so the switches cannot be toggled while their saved states are still
        // loading.
        final AlertDialog alertDialog = new ProgressDialog(this.getContext());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(this.getString(R.string.general_loading));
        alertDialog.show();

        // Filtered on the current user only. The type check happens per record in the callback.
        ParseQuery.getQuery(SPUserNotification.class).include("fire").include("region")
        .whereEqualTo("user", SPUser.getInstance().getUser())
        .findInBackground(new FindCallback<SPUserNotification>()
        {
            @Override
            public void done(List<SPUserNotification> objects, ParseException e)
            {
                // Dismissed before anything else, so the dialog closes on every outcome, including
                // errors and empty results.
                alertDialog.dismiss();
                if (e != null)
                {
                    ParseUtils.parseException(e, (AppCompatActivity) ProfilFragment.this.getActivity());
                    return;
                }

                // An empty or null list leaves every switch as it is.
                if (objects == null || objects.size() <= 0)
                    return;

                for (SPUserNotification userNotification : objects)
                {
                    // Records without a type are skipped, so equals is never called on null.
                    if (userNotification.getType() == null)
                        continue;

                    // Each match moves to the next record. The view null checks cover the
                    // fragment's view being unbound while the query ran.
                    if (userNotification.getType().equals("fire") && ProfilFragment.this.fireNotitifcationView != null)
                    {
                        ProfilFragment.this.fireNotitifcationView.setChecked(true);
                        continue;
                    }

                    if (userNotification.getType().equals("measures") && ProfilFragment.this.mesureNotificationView != null)
                    {
                        ProfilFragment.this.mesureNotificationView.setChecked(true);
                        continue;
                    }

                    if (userNotification.getType().equals("presse") && ProfilFragment.this.pressNotificationView != null)
                    {
                        ProfilFragment.this.pressNotificationView.setChecked(true);
                        continue;
                    }
                    if (userNotification.getType().equals("fireNearMe") && ProfilFragment.this.fireActivityNotificationView != null)
                    {
                        ProfilFragment.this.fireActivityNotificationView.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Saves one switch change for the given type. When activate is true, a new SPUserNotification
     * carrying that type is created and saved. When it is false, the current user's records of
     * that type are queried and each is deleted. A progress dialog blocks the screen until the
     * save or query callback runs.
     */
    private void setNotification(final String type, boolean activate)
    {
        final AlertDialog savingAlertDialog = new ProgressDialog(this.getContext());
        savingAlertDialog.setCancelable(false);
        savingAlertDialog.setMessage(this.getContext().getString(R.string.general_save_change));
        savingAlertDialog.show();
        if (activate) {
            // Only the type is put here; any other field on the record comes from
            // createNotification.
            SPUserNotification userNotification = SPUserNotification.createNotification();
            userNotification.put("type", type);
            userNotification.saveInBackground(new SaveCallback()
            {
                @Override
                public void done(ParseException e)
                {
                    savingAlertDialog.dismiss();
                    if (e != null)
                    {
                        ParseUtils.parseException(e, (AppCompatActivity) ProfilFragment.this.getActivity());
                        // Besides the user-facing error from ParseUtils, a breadcrumb goes to the
                        // Crashlytics log.
                        FirebaseCrashlytics.getInstance().log("E/Sopfeu: Save notification profile Crash with error : " + e);
                    }
                }
            });
        }
        else
        {
            // Both whereEqualTo filters restrict the results to this user's records of this one
            // type.
            ParseQuery.getQuery(SPUserNotification.class).include("fire").include("region")
                    .whereEqualTo("type", type)
                    .whereEqualTo("user", SPUser.getInstance().getUser())
                    .findInBackground(new FindCallback<SPUserNotification>()
                    {
                        @Override
                        public void done(List<SPUserNotification> objects, ParseException e)
                        {
                            if (e != null)
                            {
                                // The isShowing check keeps a dialog that has already closed from
                                // being dismissed again.
                                if (savingAlertDialog != null && savingAlertDialog.isShowing() && ProfilFragment.this != null)
                                {
                                    savingAlertDialog.dismiss();
                                }
                                ParseUtils.parseException(e, (AppCompatActivity) ProfilFragment.this.getActivity());
                                FirebaseCrashlytics.getInstance().log("E/Sopfeu: Save notification profile Crash with error (deactivate) : " + e);
                                return;
                            }

                            // A null list ends the call with the dialog closed and nothing
                            // deleted.
                            if (objects == null)
                            {
                                if (savingAlertDialog != null && savingAlertDialog.isShowing() && ProfilFragment.this != null)
                                {
                                    savingAlertDialog.dismiss();
                                }
                                return;
                            }

                            for (SPUserNotification userNotification : objects)
                            {
                                if (userNotification.getType().equals(type))
                                {
                                    // Deletions start without a callback, so the dialog below
                                    // closes once they are queued, not when the server confirms
                                    // them.
                                    userNotification.deleteInBackground();
                                }
                            }

                            if (savingAlertDialog != null && savingAlertDialog.isShowing() && ProfilFragment.this != null)
                            {
                                savingAlertDialog.dismiss();
                            }
                        }
                });
        }
    }

    @OnClick(R.id.button_profil_fragment_logout)
    public void onClickLogoutButton(View view)
    {
        ParseUtils.logOutUser((AppCompatActivity) this.getActivity(), false);
    }

    /**
     * Handles the form button in two modes chosen by isLogged. A signed-in user gets the edited
     * name saved on the current ParseUser. Otherwise the device installation is saved, and then a
     * new account is signed up from the form, falling back to a login when the username is already
     * taken. Invalid fields stop it before any dialog opens.
     */
    @OnClick(R.id.button_profil_fragment_sign_up)
    public void onClickSignUpButton(View view)
    {
        // Runs both rules from onCreateView. With the BASIC style, a failing field shows its error
        // message and nothing is sent.
        if (!this.validator.validate())
        {
            return;
        }

        final AlertDialog savingAlertDialog = new ProgressDialog(this.getContext());
        savingAlertDialog.setCancelable(false);
        savingAlertDialog.setMessage(this.getContext().getString(R.string.general_save_change));
        savingAlertDialog.show();
        if (this.isLogged)
        {
            // The email field is not read in this branch, so a signed-in user can change only the
            // name.
            SPUser.getInstance().setUserName(this.nameEditTextView.getEditableText().toString());
            // Without a ParseUser there is nothing to save, so the dialog is closed to avoid
            // leaving the screen blocked.
            if (SPUser.getInstance().getUser() == null)
            {
                savingAlertDialog.dismiss();
                return;
            }

            SPUser.getInstance().getUser().saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    savingAlertDialog.dismiss();
                    if (e != null)
                    {
                        ParseUtils.parseException(e, (AppCompatActivity) ProfilFragment.this.getActivity());
                    }
                }
            });
        }
        else
        {
            // The account is built only inside this callback, so the installation stored on the
            // new user has already gone through a save.
            ParseInstallation.getCurrentInstallation().saveInBackground(new SaveCallback()
            {
                @Override
                public void done(ParseException e)
                {
                    // The lowercased email serves as username; the password is this device's
                    // installation id, so only the device that signed up can log in again
                    final ParseUser user = new ParseUser();
                    user.setUsername(ProfilFragment.this.emailEditTextView.getEditableText().toString().toLowerCase());
                    user.put("name", ProfilFragment.this.nameEditTextView.getEditableText().toString());
                    user.setEmail(ProfilFragment.this.emailEditTextView.getEditableText().toString().toLowerCase());
                    user.setPassword(ParseInstallation.getCurrentInstallation().getInstallationId());
                    user.put("installation", ParseInstallation.getCurrentInstallation());
                    user.signUpInBackground(new SignUpCallback()
                    {
                        @Override
                        public void done(ParseException e)
                        {
                            // Logs the result at wtf level on every path, including "login null"
                            // on success.
                            Log.wtf("sopfeu", "login " + e);
                            if (e == null)
                            {
                                // On success the screen switches to logged in and the dialog
                                // closes only after the push subscription call returns, whatever
                                // its result.
                                ParsePush.subscribeInBackground("", new SaveCallback()
                                {
                                    @Override
                                    public void done(ParseException e)
                                    {
                                        ProfilFragment.this.setIsLogged(true);
                                        savingAlertDialog.dismiss();
                                    }
                                });
                            }
                            // Username already taken: log in to the existing account instead
                            else if (e.getCode() == ParseException.USERNAME_TAKEN)
                            {
                                // Uses the username set above, already lowercased, so an address
                                // typed in a different case still finds the existing account.
                                ParseUser.logInInBackground(user.getUsername(), ParseInstallation.getCurrentInstallation().getInstallationId(), new LogInCallback()
                                {
                                    @Override
                                    public void done(ParseUser user, ParseException e)
                                    {
                                        savingAlertDialog.dismiss();
                                        if (e == null)
                                        {
                                            ProfilFragment.this.setIsLogged(true);
                                            // After a successful login the account is pointed at
                                            // this installation and saved without waiting for the
                                            // result.
                                            user.put("installation", ParseInstallation.getCurrentInstallation());
                                            user.saveInBackground();
                                        }
                                        else if (ProfilFragment.this.getContext() != null)
                                        {
                                            // The error dialog appears only while the fragment
                                            // still has a context. Its OK button just closes it.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ProfilFragment.this.getContext(), R.style.SFAlertDialogStyle);
                                            builder.setTitle(ProfilFragment.this.getContext().getString(R.string.general_error_title));
                                            builder.setMessage(e.getLocalizedMessage());
                                            builder.setPositiveButton(ProfilFragment.this.getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which)
                                                {

                                                }
                                            });
                                            builder.show();
                                        }
                                    }
                                });
                            }
                            else
                            {
                                // Any other sign-up error puts the screen back in the signed-out
                                // state before the error is shown.
                                ProfilFragment.this.setIsLogged(false);
                                savingAlertDialog.dismiss();
                                // The screen may have been left while signing up
                                if (ProfilFragment.this.getContext() == null) return;
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProfilFragment.this.getContext(), R.style.SFAlertDialogStyle);
                                builder.setTitle(ProfilFragment.this.getContext().getString(R.string.general_error_title));
                                builder.setMessage(e.getLocalizedMessage());
                                builder.setPositiveButton(ProfilFragment.this.getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                }
            });
        }
    }
}
