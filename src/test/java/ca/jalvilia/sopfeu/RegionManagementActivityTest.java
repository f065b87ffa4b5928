/*
 * Drives the place-management screen from end to end. Two places for the Abitibi region are saved
 * through PlaceCenter before the activity is built. The test then checks the list rows and which
 * rows start which screen. It finishes with how the geofencing switch sets and clears a stored
 * value. Later steps reuse the same activity and the saved Lake row, so their order matters.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.*;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.*;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchRegionActivity;
import ca.jalvilia.sopfeu.model.*;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.*;

/** The saved places list, its rows, the plus button and the geofencing switch. */
public class RegionManagementActivityTest extends AppTestCase {

    @Test
    public void listsPlacesOpensDetailOrSearchAndSwitchesGeofencing() throws Exception {
        // ParseQuery.getFirst queries the backend and throws if no region named Abitibi exists, so
        // the test needs that row on the server.
        SPMRegion abitibi = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Abitibi").getFirst();
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(abitibi, "Camp", abitibi.getLocation()), null);
        // Lake gets coordinates of its own rather than the region's, so the detail check below can
        // tell that the row's own location was passed on.
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(abitibi, "Lake", new LatLng(48, -78)), null);
        RegionManagementActivity activity = Robolectric.buildActivity(RegionManagementActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_select_region_activity);
        // The rows may not be there when setup returns, so the test waits for the last saved name
        // before reading texts.
        waitFor("the places", () -> texts(list).contains("Lake"));
        // Texts 2 to 4 are the places title followed by the two names in the order they were
        // added.
        assertEquals("[" + activity.getString(R.string.layout_region_header_places_title) + ", Camp, Lake]",
                texts(list).subList(2, 5).toString());
        shadowOf(list).performItemClick(0); // the header row opens nothing
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Row 2 must be Lake, as the asserted 48, -78 location below shows.
        shadowOf(list).performItemClick(2);
        SPLocalUserPlace lake = Parcels.unwrap(nextStarted(activity).getParcelableExtra(RegionDetailActivity.EXTRA_SP_LOCAL_USER_PLACE));
        assertEquals(new LatLng(48, -78), new LatLng(lake.getLocation().getLatitude(), lake.getLocation().getLongitude()));
        // On this screen the view with the base layout's phone-button id acts as the plus button
        // and starts the region search.
        activity.findViewById(R.id.textview_sf_base_activity_phone_button).performClick();
        assertEquals(SearchRegionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        CompoundButton geofencing = activity.findViewById(R.id.switchcompat_profil_notification_view);
        // Without the coarse location permission, the first click only asks for it and stores
        // nothing.
        geofencing.performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(SPUser.getGeoFencingRegino(activity));
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once the permission is granted, one click stores a geofencing value and the next click
        // clears it again.
        geofencing.performClick();
        assertNotNull(SPUser.getGeoFencingRegino(activity));
        geofencing.performClick();
        assertNull(SPUser.getGeoFencingRegino(activity));
    }
}
