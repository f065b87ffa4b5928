package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionDetailActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionManagementActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchRegionActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUser;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the saved places list, its rows, the plus button and the geofencing switch. */
public class RegionManagementActivityTest extends AppTestCase {

    @Test
    public void listsPlacesOpensDetailOrSearchAndSwitchesGeofencing() throws Exception {
        SPMRegion abitibi = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Abitibi").getFirst();
        add(new SPLocalUserPlace(abitibi, "Camp", new LatLng(48.1, -77.8)));
        add(new SPLocalUserPlace(abitibi, "Lake", new LatLng(48.2, -77.7)));

        RegionManagementActivity activity = Robolectric.buildActivity(RegionManagementActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_select_region_activity);
        waitFor("the places", () -> texts(list).contains("Lake"));
        assertEquals(activity.getString(R.string.layout_region_header_places_title), texts(list).get(2));
        assertEquals("[Camp, Lake]", texts(list).subList(3, 5).toString());

        shadowOf(list).performItemClick(2);
        Intent detail = nextStarted(activity);
        assertEquals(RegionDetailActivity.class.getName(), detail.getComponent().getClassName());
        SPLocalUserPlace opened = Parcels.unwrap(detail.getParcelableExtra(RegionDetailActivity.EXTRA_SP_LOCAL_USER_PLACE));
        assertEquals("Lake", opened.getName());
        assertEquals(48.2, opened.getLocation().getLatitude(), 1e-9);

        activity.findViewById(R.id.textview_sf_base_activity_phone_button).performClick();
        assertEquals(SearchRegionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        CompoundButton geofencing = activity.findViewById(R.id.switchcompat_profil_notification_view);
        geofencing.performClick();
        assertFalse(geofencing.isChecked());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(SPUser.getGeoFencingRegino(activity));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        geofencing.performClick();
        assertTrue(geofencing.isChecked());
        assertNotNull(SPUser.getGeoFencingRegino(activity));
        geofencing.performClick();
        assertNull(SPUser.getGeoFencingRegino(activity));
    }

    private static void add(SPLocalUserPlace place) {
        final boolean[] done = new boolean[1];
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), place, new PlaceCenter.OnAddPlace() {
            public void onSuccess() { done[0] = true; }
            public void onFail(String message) { throw new AssertionError(message); }
        });
        waitFor("addPlace", () -> done[0]);
    }
}
