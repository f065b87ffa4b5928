/*
 * Tests a place's detail screen for a signed-in user whose one place, Camp in Abitibi, sits on the
 * server. The activity gets the place as a parcel from the device store and shows the region name,
 * the place name and a map marker at the place's own position. Its follow switch creates and
 * deletes a follow record for the region, an edited name is saved when leaving through the home
 * button, and the delete button removes the place and finishes.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.base.WorkaroundMapFragment;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionDetailActivity;
import ca.jalvilia.sopfeu.model.*;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.parse.*;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.*;

/** A place's detail: names, map marker, follow switch, rename on leaving, delete. */
public class RegionDetailActivityTest extends AppTestCase {

    @Test
    public void showsPlaceFollowsRegionRenamesAndDeletes() throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername("t" + System.nanoTime() + "@example.com");
        user.setPassword("secret");
        // Signed in, so addPlace stores the place on the server, where the test counts it.
        user.signUp();
        SPMRegion abitibi = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Abitibi").getFirst();
        // The position differs from the region's own location, so the marker check shows the
        // place's position is used.
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(abitibi, "Camp", new LatLng(48.1, -77.8)), null);
        waitFor("the place", () -> ParseQuery.getQuery(SPUserPlace.class).count() == 1);

        // Opens with the first place of the device list, which here is the only one.
        RegionDetailActivity activity = open();
        TextView region = activity.findViewById(R.id.textview_region_detail_region_name);
        waitFor("the region's name", () -> region.getText().toString().equals("Abitibi"));
        EditText name = activity.findViewById(R.id.textview_region_detail_name);
        assertEquals("Camp", name.getText().toString());
        // An array so the map callback can hand out the map.
        GoogleMap[] map = new GoogleMap[1];
        ((WorkaroundMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.workaroundmapfragment_region_detail_activity)).getMapAsync(m -> map[0] = m);
        // Read right after getMapAsync, so the callback must already have run.
        assertEquals(new LatLng(48.1, -77.8), map[0].getMarkers().get(0).getPosition());

        ParseQuery<SPUserNotification> follows = ParseQuery.getQuery(SPUserNotification.class)
                .whereEqualTo("type", "follow").whereEqualTo("region", abitibi);
        // The first click turns following on and the second turns it off, each checked on the
        // server.
        activity.findViewById(R.id.switchcompat_profil_notification_view).performClick();
        waitFor("a follow subscription", () -> follows.count() == 1);
        activity.findViewById(R.id.switchcompat_profil_notification_view).performClick();
        waitFor("no follow subscription", () -> follows.count() == 0);

        name.setText("Lake camp");
        // The home item leaves the screen, which is when the edited name is saved.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor("the new name", () -> "Lake camp".equals(ParseQuery.getQuery(SPUserPlace.class).getFirst().getName()));
        // The first activity has left, so a new one is opened to delete from.
        activity = open();
        activity.findViewById(R.id.button_region_detail_activity_delete).performClick();
        // The activity finishes only after the delete.
        waitFor("the place to be deleted", activity::isFinishing);
        assertEquals(0, ParseQuery.getQuery(SPUserPlace.class).count());
    }

    private static RegionDetailActivity open() {
        SPLocalUserPlace place = PlaceCenter.getPlacesSync(RuntimeEnvironment.getApplication()).get(0);
        return Robolectric.buildActivity(RegionDetailActivity.class, new Intent()
                .putExtra(RegionDetailActivity.EXTRA_SP_LOCAL_USER_PLACE, Parcels.wrap(place))).setup().get();
    }
}
