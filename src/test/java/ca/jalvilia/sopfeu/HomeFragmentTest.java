package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.fire.ActiveFireActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionManagementActivity;
import ca.jalvilia.sopfeu.controler.mesure.MesurePreventiveFragment;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUserNotification;
import ca.jalvilia.sopfeu.model.SPUserPlace;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** Job 3: the home pager's region pages and its fire and restriction cells. */
public class HomeFragmentTest extends AppTestCase {

    @Test
    public void showsRegionPagesAndCellsAndHandlesThePlaceSubscription() throws Exception {
        add("Abitibi", "Camp", new LatLng(48.1, -77.8));
        add("Mauricie", "Trail", new LatLng(46.8, -73.0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_home_fragment_region);
        waitFor("three pages", () -> pager.getAdapter().getCount() == 3);

        View camp = page(pager, 0);
        waitFor("Camp's danger level", () -> camp.findViewById(R.id.linearlayout_region_display_weather).isShown());
        assertEquals("Camp", text(camp, R.id.textview_region_display_fragment_name));
        assertEquals("Abitibi", text(camp, R.id.textview_region_display_fragment_region_subname));
        assertEquals("High", text(camp, R.id.textview_region_danger_view_fire_danger));
        assertEquals("24°C", text(camp, R.id.textview_region_danger_view_temperature));
        assertEquals("35%", text(camp, R.id.textview_region_danger_view_humidity));
        assertEquals("13 km/h SW", text(camp, R.id.textview_region_danger_view_wind));
        Calendar day = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("EEEE d MMMM yyyy").format(day.getTime()), text(camp, R.id.textview_region_danger_date));
        assertEquals(Arrays.asList(new SimpleDateFormat("EEEE d MMMM").format(day.getTime()), "24°C", "Very high"),
                texts(camp.findViewById(R.id.sfregiondisplayweather_region_display_today)));
        day.add(Calendar.DATE, 1);
        assertEquals(Arrays.asList(new SimpleDateFormat("EEEE d MMMM").format(day.getTime()), "26°C", "Moderate"),
                texts(camp.findViewById(R.id.sfregiondisplayweather_region_display_tomorrow)));
        View trail = page(pager, 1);
        waitFor("Trail's no-data state", () -> trail.findViewById(R.id.region_display_fragment_no_data_available).isShown());
        assertFalse(trail.findViewById(R.id.sfregiondisplaydanger_region_display_danger).isShown());

        CompoundButton notify = camp.findViewById(R.id.switch_region_display_fragment_notify);
        notify.performClick();
        assertFalse(notify.isChecked());
        assertEquals(activity.getString(R.string.region_display_not_available_notify_unavalaible_not_connected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        waitFor("the cells' numbers", () -> texts(activity.findViewById(R.id.numberedCellView_home_fragment_restrictions)).contains("4"));
        assertEquals("[Intensive protection zone, 4]", texts(activity.findViewById(R.id.numberedCellView_home_fragment_intensive_fires)).toString());
        assertEquals("[Northern zone, 4]", texts(activity.findViewById(R.id.numberedCellView_home_fragment_nordic_fires)).toString());

        pager.setCurrentItem(2);
        waitFor("the add-a-region page", () -> page(pager, 2) != null);
        page(pager, 2).findViewById(R.id.region_display_fragment_reload).performClick();
        assertEquals(RegionManagementActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        activity.findViewById(R.id.numberedCellView_home_fragment_intensive_fires).performClick();
        assertEquals(0, nextStarted(activity).getIntExtra("EXTRA_FIRE_TYPE", -1));
        activity.findViewById(R.id.imageview_main_activity_bottom_home).performClick();
        waitFor("home again", () -> activity.findViewById(R.id.numberedCellView_home_fragment_nordic_fires) != null);
        activity.findViewById(R.id.numberedCellView_home_fragment_nordic_fires).performClick();
        Intent nordic = nextStarted(activity);
        assertEquals(ActiveFireActivity.class.getName(), nordic.getComponent().getClassName());
        assertEquals(2, nordic.getIntExtra("EXTRA_FIRE_TYPE", -1));
        activity.findViewById(R.id.imageview_main_activity_bottom_home).performClick();
        waitFor("home again", () -> activity.findViewById(R.id.numberedCellView_home_fragment_restrictions) != null);
        activity.findViewById(R.id.numberedCellView_home_fragment_restrictions).performClick();
        waitFor("the measures", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_main_activity_container) instanceof MesurePreventiveFragment);

        ParseUser user = new ParseUser();
        String email = "t" + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.signUp();
        PlaceCenter.convectPlaceOnUserSignup(activity);
        waitFor("the places on the server", () -> ParseQuery.getQuery(SPUserPlace.class).count() == 2);
        activity.findViewById(R.id.imageview_main_activity_bottom_home).performClick();
        waitFor("the server's pages", () -> activity.findViewById(R.id.viewpager_home_fragment_region) != null
                && ((ViewPager) activity.findViewById(R.id.viewpager_home_fragment_region)).getAdapter().getCount() == 3);
        CompoundButton signedUpNotify = page(activity.findViewById(R.id.viewpager_home_fragment_region), 0)
                .findViewById(R.id.switch_region_display_fragment_notify);
        signedUpNotify.performClick();
        waitFor("a place subscription", () -> places() == 1);
        signedUpNotify.performClick();
        waitFor("no place subscription", () -> places() == 0);
    }

    private static View page(ViewPager pager, int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int places() throws Exception {
        return ParseQuery.getQuery(SPUserNotification.class).whereEqualTo("type", "place").count();
    }

    private static void add(String region, String name, LatLng position) throws Exception {
        SPMRegion spmRegion = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", region).getFirst();
        final boolean[] done = new boolean[1];
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(spmRegion, name, position),
                new PlaceCenter.OnAddPlace() {
                    public void onSuccess() { done[0] = true; }
                    public void onFail(String message) { throw new AssertionError(message); }
                });
        waitFor("addPlace", () -> done[0]);
    }
}
