package ca.jalvilia.sopfeu.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.controler.MainActivity;

import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Shared handling of Parse errors and of logging the user out.
 */
public class ParseUtils {

    /**
     * Shows the error in a dialog instead of crashing. An invalid session token logs the user out
     * (see logOutUser). No dialog is shown when the activity is null, finishing or destroyed.
     */
    public static void parseException(ParseException e, AppCompatActivity activity) {
        if (e == null) return;

        Log.e("sopfeu", "Parse error " + e.getCode() + " : " + e.getMessage());

        if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            // Every later request would fail with the same code until the session is dropped.
            logOutUser(activity, true);
            return;
        }

        if (!isAlive(activity)) return;

        String message = e.getMessage();
        if (message == null || message.isEmpty()) {
            message = activity.getString(R.string.general_error_message);
        }
        showDialog(activity, message);
    }

    /**
     * Logs the Parse user out, then refreshes what depends on the user: the widget's place list
     * and, for a logout the user asked for (sessionExpired false) from MainActivity, the profile
     * screen, which then offers sign-up again. sessionExpired is true when the server rejected the
     * session: every failing request reports it, so nothing is shown then.
     */
    public static void logOutUser(final AppCompatActivity activity, final boolean sessionExpired) {
        final Context context = activity != null ? activity.getApplicationContext() : SFApplication.getAppContext();

        ParseUser.logOutInBackground(new LogOutCallback() {
            @Override
            public void done(ParseException e) {
                // The current user is cleared on the device even when revoking the session on the
                // server fails (as it does for an invalid session).
                if (e != null) {
                    Log.w("sopfeu", "logOutUser: " + e.getMessage());
                }

                // The places now come from the device list again.
                if (context != null) {
                    PlaceCenter.updateWidget(context);
                }

                if (sessionExpired || !isAlive(activity)) return;

                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openProfilFragment();
                }
            }
        });
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void showDialog(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAlive(activity)) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.SFAlertDialogStyle);
                builder.setTitle(activity.getString(R.string.general_error_title));
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(R.string.log_dialog_ok_button), null);
                builder.show();
            }
        });
    }
}
