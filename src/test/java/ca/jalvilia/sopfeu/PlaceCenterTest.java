package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.location.Location;

import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUserPlace;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 20: the place store, on the device before sign-up and on the server after. */
public class PlaceCenterTest extends AppTestCase {

    @Test
    public void devicePlacesMoveToServerOnSignUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPMRegion abitibi = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Abitibi").getFirst();
        SPMRegion mauricie = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", "Mauricie").getFirst();

        assertNull(add(new SPLocalUserPlace(abitibi, "Camp", new LatLng(48.1, -77.8))));
        assertNull(add(new SPLocalUserPlace(mauricie, "Trail", new LatLng(46.8, -73.0))));
        assertEquals(app.getString(R.string.place_center_error_place_exists, "Trail"),
                add(new SPLocalUserPlace(abitibi, "Trail", new LatLng(48.1, -77.8))));
        assertEquals(2, widgetUpdates());

        PlaceCenter.updatePlaceName(app, "Trail", "Lake");
        assertNull(add(new SPLocalUserPlace(abitibi, "Extra", new LatLng(48.1, -77.8))));
        PlaceCenter.removePlace(app, new SPLocalUserPlace(null, "Extra", (Location) null), null);
        List<SPLocalUserPlace> stored = PlaceCenter.getPlacesSync(app);
        assertEquals("[Camp, Lake]", names(stored));
        assertEquals(mauricie.getObjectId(), stored.get(1).getRegionID());
        assertEquals(-73.0, stored.get(1).getLocation().getLongitude(), 1e-9);
        final List<SPLocalUserPlace> got = new ArrayList<>();
        PlaceCenter.getPlaces(app, new PlaceCenter.OnGetLocalUserPlace() {
            public void onSuccess(ArrayList<SPLocalUserPlace> places) { got.addAll(places); }
            public void onFail() { }
        });
        assertEquals("[Camp, Lake]", names(got));
        assertEquals(5, widgetUpdates());

        ParseUser user = new ParseUser();
        String email = "t" + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.signUp();
        PlaceCenter.convectPlaceOnUserSignup(app);
        waitFor("the places on the server", () -> serverNames().equals("[Camp, Lake]"));
        assertNull(add(new SPLocalUserPlace(abitibi, "Cabin", new LatLng(48.2, -77.7))));
        assertEquals("[Camp, Lake, Cabin]", serverNames());
        assertEquals("[Camp, Lake, Cabin]", names(PlaceCenter.getPlacesSync(app)));

        ParseUser.logOut();
        assertEquals("[]", names(PlaceCenter.getPlacesSync(app)));
    }

    private static String add(SPLocalUserPlace place) {
        final String[] outcome = new String[2];
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), place, new PlaceCenter.OnAddPlace() {
            public void onSuccess() { outcome[0] = "ok"; }
            public void onFail(String message) { outcome[0] = "failed"; outcome[1] = message; }
        });
        waitFor("addPlace", () -> outcome[0] != null);
        return outcome[1];
    }

    private static int widgetUpdates() {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) count++;
        }
        return count;
    }

    private static String serverNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (SPUserPlace place : ParseQuery.getQuery(SPUserPlace.class)
                .whereEqualTo("user", ParseUser.getCurrentUser()).orderByAscending("createdAt").find()) {
            names.add(place.getName());
        }
        return names.toString();
    }

    private static String names(List<SPLocalUserPlace> places) {
        List<String> names = new ArrayList<>();
        for (SPLocalUserPlace place : places) names.add(place.getName());
        return names.toString();
    }
}
