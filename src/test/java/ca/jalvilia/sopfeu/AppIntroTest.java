/*
 * Drives the first-start intro under Robolectric against the local Parse server. The main test
 * walks the slides in order: a network fix on slide two finds the region and level, slide three
 * signs up, and Done must clear firstStart and store one place for the user. The other tests cover
 * the location permission paths and sign-up failures, using slide() to page forward and signUp()
 * to fill the form.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;


import ca.jalvilia.sopfeu.controler.appintro.AppIntroActivity;
import ca.jalvilia.sopfeu.controler.appintro.IntroFragmentTwo;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile.SFHorizontalLevelIndicatorView;
import ca.jalvilia.sopfeu.model.SPUserPlace;

import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.ParseTestAccess;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The first-start intro finds the region by position, signs up and saves the place on Done. */
public class AppIntroTest extends AppTestCase {

    @Test
    public void introFindsRegionSignsUpAndSavesPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The base class sets firstStart to false before each test, so removing it brings back
        // first-start, which Done must turn to false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("firstStart").commit();
        // With both permissions granted up front, the position button does not meet the permission
        // dialogs tested below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // setup() runs create, start and resume, so the first slide and the Next button exist
        // before the click.
        final AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        activity.findViewById(R.id.next).performClick();
        // Paging settles on the looper, so the wait checks both the pager index and that slide
        // two's button is inflated.
        waitFor("slide 2", () -> activity.getPager().getCurrentItem() == 1
                && activity.findViewById(R.id.button_intro_two_fragment_use_user_position) != null);

        // click() rather than performClick(), so a debounce left over from an earlier click cannot
        // swallow this one.
        click(activity.findViewById(R.id.button_intro_two_fragment_use_user_position));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.10);
        fix.setLongitude(-77.80);
        fix.setTime(System.currentTimeMillis());
        // The fix is sent after the click, so the lookup is already waiting for it, and the
        // server's region data places these coordinates in Abitibi.
        shadowOf(locationManager).simulateLocation(fix);
        final TextView regionName = activity.findViewById(R.id.textview_intro_two_fragment_region_name);
        final SFHorizontalLevelIndicatorView level = activity.findViewById(R.id.sflevelindicatorview_app_intro);
        waitFor("Abitibi at danger 3", () -> "Abitibi".contentEquals(regionName.getText()) && level.currentLevel == 2);

        activity.findViewById(R.id.next).performClick();
        waitFor("slide 3", () -> activity.findViewById(R.id.edittext_intro_tree_fragment_email) != null);
        // nanoTime keeps the e-mail unique across runs against the same server, so this sign-up
        // does not collide with an earlier account.
        String email = "t" + System.nanoTime() + "@example.com";
        ((TextView) activity.findViewById(R.id.edittext_intro_tree_fragment_name)).setText("Intro");
        ((TextView) activity.findViewById(R.id.edittext_intro_tree_fragment_email)).setText(email);
        click(activity.findViewById(R.id.button_intro_tree_fragment_sign_up));
        // A successful sign-up moves the pager to the fourth slide (index 3) by itself, with no
        // Next click.
        waitFor("signed up, slide 4", () -> activity.getPager().getCurrentItem() == 3);
        assertEquals(email, ParseUser.getCurrentUser().getEmail());

        activity.findViewById(R.id.done).performClick();
        waitFor("the intro to close", activity::isFinishing);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstStart", true));
        // The place is saved asynchronously after Done, so the count is polled until exactly one
        // SPUserPlace belongs to the current user.
        waitFor("the place saved", () -> ParseQuery.getQuery(SPUserPlace.class)
                .whereEqualTo("user", ParseUser.getCurrentUser()).count() == 1);
        List<SPUserPlace> places = ParseQuery.getQuery(SPUserPlace.class).whereEqualTo("user", ParseUser.getCurrentUser()).find();
        assertEquals("Abitibi", places.get(0).getName());
    }

    @Test
    public void positionLookupAsksAgainAfterADenialAndEndsOnEveryOutcome() {
        Context app = RuntimeEnvironment.getApplication();
        // With no permission granted and the rationale flag on, the first press counts as a past
        // denial that calls for an explanation.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // slide(…, 1) pages to the position slide and waits until its button exists.
        final AppIntroActivity activity = slide(Robolectric.buildActivity(AppIntroActivity.class).setup(), 1).get();
        View usePosition = activity.findViewById(R.id.button_intro_two_fragment_use_user_position);

        // Denied once: the reason is shown, and its OK asks again.
        click(usePosition);
        assertEquals(activity.getString(R.string.activity_app_intro_no_user_location),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // OK on the explanation issues a new permission request, which Robolectric records as the
        // activity's last requested permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition pumps the main looper once, so the request goes out before it
        // is checked.
        waitFor("idle", () -> true);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Denied for good: the system asks no more, so the screen says so.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        // Clearing the recorded dialogs makes the next check see only a dialog raised by this
        // result.
        ShadowAlertDialog.reset();
        // The denial is fed straight to the activity with the slide's request code, as the system
        // would after a refused prompt.
        activity.onRequestPermissionsResult(IntroFragmentTwo.REQUEST_CODE_LOCATION_PERMISSION,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.activity_app_intro_no_user_location),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Granted: the loading dialog closes when the region list can't be had, and when the
        // position lies outside every region.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The server stays unreachable for this one lookup and is made reachable again before the
        // next.
        ParseTestAccess.setReachable(false);
        click(usePosition);
        final Dialog noList = ShadowDialog.getLatestDialog();
        waitFor("the dialog to close without regions", () -> !noList.isShowing());
        ParseTestAccess.setReachable(true);
        click(usePosition);
        final Dialog outside = ShadowDialog.getLatestDialog();
        // A Location with no coordinates set sits at 0,0, which falls outside every region.
        Location sea = new Location(LocationManager.NETWORK_PROVIDER);
        sea.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(sea);
        waitFor("the dialog to close outside every region", () -> !outside.isShowing());
    }

    @Test
    public void signUpRefusesAnotherDevicesEmailAndOutlivesTheScreen() throws Exception {
        // The account is made and then logged out, so the intro's sign-up meets an e-mail already
        // on the server.
        String taken = emailTakenOnAnotherDevice();

        ActivityController<AppIntroActivity> intro = slide(Robolectric.buildActivity(AppIntroActivity.class).setup(), 2);
        signUp(intro.get(), taken);
        // ProgressDialog is an AlertDialog too, so the wait passes over the loading dialog and
        // stops only at the refusal.
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // A refused sign-up leaves nobody logged in and keeps the pager on the sign-up slide
        // (index 2).
        assertNull(ParseUser.getCurrentUser());
        assertEquals(2, intro.get().getPager().getCurrentItem());

        // Leaving the intro while signing up: the account is still made, and nothing breaks.
        signUp(intro.get(), "t" + System.nanoTime() + "@example.com");
        // The activity is torn down while the sign-up request is still in flight, so later
        // callbacks reach a destroyed screen.
        intro.pause().stop().destroy();
        waitFor("the account", () -> ParseUser.getCurrentUser() != null
                && ParseInstallation.getCurrentInstallation().getList("channels") != null);
        // Half a second more of looper pumping lets the push subscription's reply arrive after
        // destruction, so a crash on it would fail the test.
        long end = System.currentTimeMillis() + 500;
        waitFor("the push subscription's reply", () -> System.currentTimeMillis() > end);
    }

    /**
     * Clicks Next slide times, then waits for the pager index and the target slide's key view: the
     * position button for slide 1, the e-mail field otherwise.
     */
    private static ActivityController<AppIntroActivity> slide(ActivityController<AppIntroActivity> intro, int slide) {
        for (int i = 0; i < slide; i++) intro.get().findViewById(R.id.next).performClick();
        waitFor("slide " + (slide + 1), () -> intro.get().getPager().getCurrentItem() == slide
                && intro.get().findViewById(slide == 1 ? R.id.button_intro_two_fragment_use_user_position
                        : R.id.edittext_intro_tree_fragment_email) != null);
        return intro;
    }

    /**
     * Fills name and e-mail on the sign-up slide and presses its button; the caller waits for the
     * outcome.
     */
    private static void signUp(AppIntroActivity activity, String email) {
        ((TextView) activity.findViewById(R.id.edittext_intro_tree_fragment_name)).setText("Intro");
        ((TextView) activity.findViewById(R.id.edittext_intro_tree_fragment_email)).setText(email);
        click(activity.findViewById(R.id.button_intro_tree_fragment_sign_up));
    }
}
