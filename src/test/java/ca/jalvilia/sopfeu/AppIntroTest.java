package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;


import ca.jalvilia.sopfeu.controler.appintro.AppIntroActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile.SFHorizontalLevelIndicatorView;
import ca.jalvilia.sopfeu.model.SPUserPlace;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 2: the first-start intro finds the region by position, signs up and saves the place on Done. */
public class AppIntroTest extends AppTestCase {

    @Test
    public void introFindsRegionSignsUpAndSavesPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("firstStart").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        final AppIntroActivity activity = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        activity.findViewById(R.id.next).performClick();
        waitFor("slide 2", () -> activity.getPager().getCurrentItem() == 1
                && activity.findViewById(R.id.button_intro_two_fragment_use_user_position) != null);

        click(activity.findViewById(R.id.button_intro_two_fragment_use_user_position));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.10);
        fix.setLongitude(-77.80);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        final TextView regionName = activity.findViewById(R.id.textview_intro_two_fragment_region_name);
        final SFHorizontalLevelIndicatorView level = activity.findViewById(R.id.sflevelindicatorview_app_intro);
        waitFor("Abitibi at danger 3", () -> "Abitibi".contentEquals(regionName.getText()) && level.currentLevel == 2);

        activity.findViewById(R.id.next).performClick();
        waitFor("slide 3", () -> activity.findViewById(R.id.edittext_intro_tree_fragment_email) != null);
        String email = "t" + System.nanoTime() + "@example.com";
        ((TextView) activity.findViewById(R.id.edittext_intro_tree_fragment_name)).setText("Intro");
        ((TextView) activity.findViewById(R.id.edittext_intro_tree_fragment_email)).setText(email);
        click(activity.findViewById(R.id.button_intro_tree_fragment_sign_up));
        waitFor("signed up, slide 4", () -> activity.getPager().getCurrentItem() == 3);
        assertEquals(email, ParseUser.getCurrentUser().getEmail());

        activity.findViewById(R.id.done).performClick();
        waitFor("the intro to close", activity::isFinishing);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstStart", true));
        waitFor("the place saved", () -> ParseQuery.getQuery(SPUserPlace.class)
                .whereEqualTo("user", ParseUser.getCurrentUser()).count() == 1);
        List<SPUserPlace> places = ParseQuery.getQuery(SPUserPlace.class).whereEqualTo("user", ParseUser.getCurrentUser()).find();
        assertEquals("Abitibi", places.get(0).getName());
    }
}
