package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.base.WorkaroundMapFragment;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionDetailActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUserNotification;
import ca.jalvilia.sopfeu.model.SPUserPlace;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 13: a place's detail: names, map marker, follow switch, rename on leaving, delete. */
public class RegionDetailActivityTest extends AppTestCase {

    @Test
    public void showsPlaceFollowsRegionRenamesAndDeletes() throws Exception {
        ParseUser user = new ParseUser();
        String email = "t" + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.signUp();
        SPMRegion abitibi = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Abitibi").getFirst();
        final boolean[] added = new boolean[1];
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(abitibi, "Camp", new LatLng(48.1, -77.8)),
                new PlaceCenter.OnAddPlace() {
                    public void onSuccess() { added[0] = true; }
                    public void onFail(String message) { throw new AssertionError(message); }
                });
        waitFor("the place", () -> added[0]);

        RegionDetailActivity activity = open();
        EditText name = activity.findViewById(R.id.textview_region_detail_name);
        TextView region = activity.findViewById(R.id.textview_region_detail_region_name);
        waitFor("the region's name", () -> region.getText().toString().equals("Abitibi"));
        assertEquals("Camp", name.getText().toString());
        final GoogleMap[] map = new GoogleMap[1];
        ((WorkaroundMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.workaroundmapfragment_region_detail_activity)).getMapAsync(m -> map[0] = m);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(new LatLng(48.1, -77.8).toString(), map[0].getMarkers().get(0).getPosition().toString());

        activity.findViewById(R.id.switchcompat_profil_notification_view).performClick();
        waitFor("a follow subscription", () -> follows(abitibi) == 1);
        activity.findViewById(R.id.switchcompat_profil_notification_view).performClick();
        waitFor("no follow subscription", () -> follows(abitibi) == 0);

        name.setText("Lake camp");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        waitFor("the new name on the server", () -> "Lake camp".equals(ParseQuery.getQuery(SPUserPlace.class).getFirst().getName()));

        activity = open();
        activity.findViewById(R.id.button_region_detail_activity_delete).performClick();
        waitFor("the place to be deleted", activity::isFinishing);
        assertEquals(0, ParseQuery.getQuery(SPUserPlace.class).count());
    }

    private static RegionDetailActivity open() {
        SPLocalUserPlace place = PlaceCenter.getPlacesSync(RuntimeEnvironment.getApplication()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionDetailActivity.class)
                .putExtra(RegionDetailActivity.EXTRA_SP_LOCAL_USER_PLACE, Parcels.wrap(place));
        return Robolectric.buildActivity(RegionDetailActivity.class, intent).setup().get();
    }

    private static int follows(SPMRegion region) throws Exception {
        return ParseQuery.getQuery(SPUserNotification.class).whereEqualTo("type", "follow")
                .whereEqualTo("region", region).count();
    }
}
