package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 21: the geofencing page finds the region of the location fix and follows it. */
public class GeofencingTileTest extends AppTestCase {

    @Test
    public void firstPageShowsAndFollowsTheRegionOfTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ParseUser user = new ParseUser();
        String email = "t" + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.signUp();
        SPUser.setGeofencingRegion(app, new SPLocalUserPlace());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_home_fragment_region);
        waitFor("the geofencing page", () -> pager.getAdapter().getCount() == 2
                && ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        TextView name = page.findViewById(R.id.textview_region_display_fragment_name);
        waitFor("the region of the fix", () -> {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = new Location(provider);
                fix.setLatitude(48.10);
                fix.setLongitude(-77.80);
                fix.setAccuracy(10);
                fix.setTime(System.currentTimeMillis());
                shadowOf(locationManager).simulateLocation(fix);
            }
            return name.getText().toString().equals("Abitibi");
        });
        assertTrue(page.findViewById(R.id.imageview_region_display_fragment_gps_icon).isShown());

        String abitibi = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Abitibi").getFirst().getObjectId();
        waitFor("the followed region on the server", () -> {
            ParseUser saved = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
            return saved.getParseObject("followingRegion") != null
                    && abitibi.equals(saved.getParseObject("followingRegion").getObjectId());
        });
    }
}
