/*
 * Runs MainActivity's home pager against the local server. The first test stores two places, then
 * checks the weather and no-data pages, the place subscription switch before and after sign-up,
 * the restriction cells and two navigations. The second sets a geofencing place and follows a
 * location fix to the page's region and to the user's followingRegion on the server. page()
 * reaches a page's view through the adapter's fragment.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.*;
import android.view.View;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionManagementActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile.SFRegionDisplayView;
import ca.jalvilia.sopfeu.model.*;
import com.parse.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import java.text.SimpleDateFormat;
import java.util.*;

/** The home pager's region and geofencing pages, and its fire and restriction cells. */
public class HomeFragmentTest extends AppTestCase {

    @Test
    public void showsRegionPagesCellsAndThePlaceSubscription() throws Exception {
        // Each place is built from the server's region of that name, at the region's own location.
        for (String region : new String[]{"Abitibi", "Mauricie"}) {
            SPMRegion spmRegion = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", region).getFirst();
            PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(spmRegion, region + " camp", spmRegion.getLocation()), null);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_home_fragment_region);
        // The two stored places give three pages.
        waitFor("three pages", () -> pager.getAdapter().getCount() == 3);
        View abitibi = page(pager, 0), mauricie = page(pager, 1);
        // The region page and its weather load separately, so the test waits until the weather
        // block shows.
        waitFor("Abitibi's weather", () -> abitibi.findViewById(R.id.linearlayout_region_display_weather).isShown());
        Calendar day = Calendar.getInstance();
        // The date line uses the default locale and this same pattern, so the expectation follows
        // the day the test runs.
        assertTrue(texts(abitibi).containsAll(Arrays.asList("Abitibi camp", "Abitibi", "High", "24°C", "35%",
                new SimpleDateFormat("EEEE d MMMM yyyy").format(day.getTime()))));
        String today = new SimpleDateFormat("EEEE d MMMM").format(day.getTime());
        // One day later gives the date of the second forecast row.
        day.add(Calendar.DATE, 1);
        // Texts come in layout order: each forecast row's date, temperature and danger.
        assertEquals(Arrays.asList(today, "24°C", "Very high", new SimpleDateFormat("EEEE d MMMM").format(day.getTime()), "26°C",
                "Moderate"), texts(abitibi.findViewById(R.id.linearlayout_region_display_weather)));
        waitFor("Mauricie's no-data state", () -> mauricie.findViewById(R.id.region_display_fragment_no_data_available).isShown());
        // Another state hides the no-data message again.
        SFRegionDisplayView mauricieTile = (SFRegionDisplayView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        mauricieTile.setState(SFRegionDisplayView.STATE_DISPLAY_REGION);
        assertFalse(mauricie.findViewById(R.id.region_display_fragment_no_data_available).isShown());

        View notify = abitibi.findViewById(R.id.switch_region_display_fragment_notify);
        // With no user logged in, the switch refuses and shows the not-connected message.
        notify.performClick();
        assertEquals(activity.getString(R.string.region_display_not_available_notify_unavalaible_not_connected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ParseUser user = new ParseUser();
        user.setUsername("t" + System.nanoTime() + "@example.com");
        user.setPassword("secret");
        user.signUp();
        // Place subscriptions are SPUserNotification rows of type "place"; one click adds one and
        // the next removes it.
        ParseQuery<SPUserNotification> places = ParseQuery.getQuery(SPUserNotification.class).whereEqualTo("type", "place");
        notify.performClick();
        waitFor("a place subscription", () -> places.count() == 1);
        notify.performClick();
        waitFor("no place subscription", () -> places.count() == 0);

        // The restriction cell shows its count once the fires load; the two fire cells then hold
        // their label and count.
        waitFor("the restrictions", () -> texts(activity.findViewById(R.id.numberedCellView_home_fragment_restrictions)).contains("4"));
        assertEquals("[Intensive protection zone, 4][Northern zone, 4]",
                texts(activity.findViewById(R.id.numberedCellView_home_fragment_intensive_fires)).toString()
                        + texts(activity.findViewById(R.id.numberedCellView_home_fragment_nordic_fires)));
        pager.setCurrentItem(2);
        page(pager, 2).findViewById(R.id.region_display_fragment_reload).performClick();
        // nextStarted waits for the started intent, so each navigation is checked in the order of
        // its click.
        assertEquals(RegionManagementActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.numberedCellView_home_fragment_nordic_fires).performClick();
        // The nordic fires cell passes fire type 2; -1 would mean the extra is missing.
        assertEquals(2, nextStarted(activity).getIntExtra("EXTRA_FIRE_TYPE", -1));
    }

    /** With a geofencing place, the first page shows and follows the region of the location fix. */
    @Test
    public void geofencingPageShowsAndFollowsTheRegionOfTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ParseUser user = new ParseUser();
        user.setUsername("t" + System.nanoTime() + "@example.com");
        user.setPassword("secret");
        user.signUp();
        // An empty SPLocalUserPlace as the geofencing region makes the first page follow the
        // device's position.
        SPUser.setGeofencingRegion(app, new SPLocalUserPlace());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The same coordinates as in the intro test, sent from GPS, the provider this test
        // enables.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.10);
        fix.setLongitude(-77.80);

        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewpager_home_fragment_region);
        waitFor("the geofencing page", () -> pager.getAdapter().getCount() == 2);
        View page = page(pager, 0);
        // The fix is sent only after the page exists, so the page's lookup receives it.
        shadowOf(locations).simulateLocation(fix);
        waitFor("the region of the fix", () -> texts(page).contains("Abitibi"));
        // Following the region also saves it on the user, so the user is fetched with
        // followingRegion included to read its name.
        waitFor("the followed region on the server", () -> {
            ParseObject followed = ParseQuery.getQuery(ParseUser.class).include("followingRegion")
                    .get(user.getObjectId()).getParseObject("followingRegion");
            return followed != null && "Abitibi".equals(followed.getString("name"));
        });
    }

    /**
     * The view belongs to the adapter's fragment for that position and is null until that fragment
     * is laid out.
     */
    private static View page(ViewPager pager, int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
