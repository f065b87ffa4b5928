/*
 * Walks the profile tab through a full account cycle against the server. Signed out, toggling a
 * notification only shows a dialog and leaves the switch off; after sign-up the same button saves
 * the name, and each switch creates or deletes a notification record for the user, read back
 * through a server query. Location must be granted before the fire-activity switch takes effect,
 * and the saved switches come back when the profile is opened again. After log-out, signing up
 * with the same e-mail logs in again, while an e-mail taken on another device is refused. The
 * helpers reopen the profile fragment and look its views up again, since it can be replaced.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;


import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.profil.ProfilFragment;
import ca.jalvilia.sopfeu.model.SPUserNotification;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The profile signs up, subscribes, renames, logs out, and logs in again on a taken e-mail. */
public class ProfilFragmentTest extends AppTestCase {

    /**
     * The four notification views, each holding its own switch.
     */
    private static final int[] SWITCHES = {R.id.profilnotificationview_profil_fragment_press,
            R.id.profilnotificationview_profil_fragment_mesure, R.id.profilnotificationview_profil_fragment_fire,
            R.id.profilnotificationview_profil_fragment_fire_activity};

    @Test
    public void signUpSubscribeRenameLogOutAndLogInAgain() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array so the lambdas below can see the screen after it is replaced.
        final View[] screen = {openProfile(activity)};
        assertTrue(texts(screen[0]).contains(activity.getString(R.string.layout_profil_sign_up_message)));
        assertEquals(View.GONE, screen[0].findViewById(R.id.button_profil_fragment_logout).getVisibility());
        toggle(screen[0], R.id.profilnotificationview_profil_fragment_press);
        assertEquals(activity.getString(R.string.log_dialog_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Signed out, the toggle is refused and the switch goes back off.
        assertFalse(switchOf(screen[0], R.id.profilnotificationview_profil_fragment_press).isChecked());

        String email = "t" + System.nanoTime() + "@example.com";
        signUp(screen[0], "Ann", email);
        waitFor("signed in", () -> screen[0].findViewById(R.id.button_profil_fragment_logout).getVisibility() == View.VISIBLE);
        // The e-mail field is filled from the signed-in user.
        assertEquals(email, text(screen[0], R.id.edittext_profil_fragment_email));

        ((TextView) screen[0].findViewById(R.id.edittext_profil_fragment_name)).setText("Ann B");
        // Once signed in, the sign-up button saves the edited name instead.
        click(screen[0], R.id.button_profil_fragment_sign_up);
        waitFor("the new name saved", () -> "Ann B".equals(ParseQuery.getQuery(ParseUser.class)
                .get(ParseUser.getCurrentUser().getObjectId()).getString("name")));

        toggle(screen[0], R.id.profilnotificationview_profil_fragment_fire_activity); // asks for location first
        // The request made by the fire-activity switch is read back so it can be answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Granting in the shadow application alone is not delivered; the result must also be
        // passed to the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The fire-activity switch was already toggled above, so only the other three are toggled
        // here.
        for (int id : SWITCHES) if (id != R.id.profilnotificationview_profil_fragment_fire_activity) toggle(screen[0], id);
        waitFor("four subscriptions", () -> types().size() == 4);
        // The four record types are presse, measures, fire and fireNearMe.
        assertTrue(types().containsAll(java.util.Arrays.asList("presse", "measures", "fire", "fireNearMe")));
        toggle(screen[0], R.id.profilnotificationview_profil_fragment_press);
        // Turning press off deletes its record and leaves three.
        waitFor("presse deleted", () -> !types().contains("presse") && types().size() == 3);

        screen[0] = openProfile(activity);
        // The switches are loaded from the server asynchronously after the profile reopens.
        waitFor("saved switches on", () -> switchOf(screen[0], R.id.profilnotificationview_profil_fragment_fire_activity).isChecked());
        assertFalse(switchOf(screen[0], R.id.profilnotificationview_profil_fragment_press).isChecked());
        assertTrue(switchOf(screen[0], R.id.profilnotificationview_profil_fragment_mesure).isChecked());

        click(screen[0], R.id.button_profil_fragment_logout);
        waitFor("signed out", () -> ParseUser.getCurrentUser() == null && currentProfile(activity) != null
                && currentProfile(activity).findViewById(R.id.button_profil_fragment_logout).getVisibility() == View.GONE);
        // The profile is looked up again because log-out can show a new fragment view.
        screen[0] = currentProfile(activity);
        assertTrue(texts(screen[0]).contains(activity.getString(R.string.profil_sign_up)));

        signUp(screen[0], "Other", email); // e-mail taken: logs in instead
        waitFor("logged in again", () -> screen[0].findViewById(R.id.button_profil_fragment_logout).getVisibility() == View.VISIBLE);
        // The name comes from the stored account, not from the Other typed at log-in.
        assertEquals("Ann B", text(screen[0], R.id.edittext_profil_fragment_name));
    }

    @Test
    public void signUpRefusesAnEmailTakenOnAnotherDevice() throws Exception {
        String taken = emailTakenOnAnotherDevice();

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = openProfile(activity);
        signUp(screen, "Other", taken);
        // A ProgressDialog is also an AlertDialog, so it is excluded to wait for the refusal
        // itself.
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The refusal leaves no user signed in and the profile in its signed-out state.
        assertNull(ParseUser.getCurrentUser());
        assertEquals(View.GONE, screen.findViewById(R.id.button_profil_fragment_logout).getVisibility());
    }

    private static View openProfile(MainActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.imageview_main_activity_bottom_profil);
        waitFor("the profile", () -> currentProfile(activity) != null);
        return currentProfile(activity);
    }

    /**
     * Null while another fragment holds the container.
     */
    private static View currentProfile(MainActivity activity) {
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_activity_container);
        return fragment instanceof ProfilFragment ? ((ProfilFragment) fragment).getView() : null;
    }

    private static void signUp(View screen, String name, String email) {
        ((TextView) screen.findViewById(R.id.edittext_profil_fragment_name)).setText(name);
        ((TextView) screen.findViewById(R.id.edittext_profil_fragment_email)).setText(email);
        click(screen, R.id.button_profil_fragment_sign_up);
    }

    private static void click(View screen, int id) {
        click(screen.findViewById(id));
        // The condition is always true, so this wait ends at its first check.
        waitFor("idle", () -> true);
    }

    private static void toggle(View screen, int id) {
        switchOf(screen, id).toggle();
        waitFor("idle", () -> true);
    }

    private static SwitchCompat switchOf(View screen, int id) {
        // Every notification view uses the same inner switch id, so it is found inside the given
        // view.
        return screen.findViewById(id).findViewById(R.id.switchcompat_profil_notification_view);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the current user's notification records from the server and returns their types.
     */
    private static List<String> types() throws Exception {
        List<String> types = new ArrayList<>();
        for (SPUserNotification n : ParseQuery.getQuery(SPUserNotification.class)
                .whereEqualTo("user", ParseUser.getCurrentUser()).find()) types.add(n.getType());
        return types;
    }
}
