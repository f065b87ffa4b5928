/*
 * Exercises the place store end to end: places are added, refused, renamed and removed on the
 * device while signed out, then moved to the server once a user signs up. The device list from
 * getPlacesSync is read before and after the move, and again after log-out, when it must empty. A
 * helper wraps the asynchronous addPlace callback so each add returns its outcome as a plain
 * value.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.model.*;
import com.parse.*;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;

/** The place store, on the device before sign-up and on the server after. */
public class PlaceCenterTest extends AppTestCase {

    @Test
    public void devicePlacesMoveToServerOnSignUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(add("Abitibi", "Camp"));
        assertNull(add("Mauricie", "Trail"));
        // The same name in another region is refused, so place names are unique across regions,
        // and the message carries the refused name.
        assertEquals(app.getString(R.string.place_center_error_place_exists, "Camp"), add("Mauricie", "Camp"));
        PlaceCenter.updatePlaceName(app, "Trail", "Lake");
        // Camp was added first and Trail is now Lake, so index 0 here is Camp and the one place
        // left is Lake.
        PlaceCenter.removePlace(app, PlaceCenter.getPlacesSync(app).get(0), null);
        assertEquals(Arrays.asList(1, "Lake"), Arrays.asList(PlaceCenter.getPlacesSync(app).size(), PlaceCenter.getPlacesSync(app).get(0).name));
        // Five store calls precede this check but four broadcasts are expected, one fewer than the
        // calls.
        assertEquals(4, shadowOf(app).getBroadcastIntents().size());

        ParseUser user = new ParseUser();
        user.setUsername("t" + System.nanoTime() + "@example.com");
        user.setPassword("secret");
        user.signUp();
        // Called after signUp, so a current user exists for the device places to be moved to.
        PlaceCenter.convectPlaceOnUserSignup(app);
        waitFor("the place on the server", () -> ParseQuery.getQuery(SPUserPlace.class).count() == 1);
        assertEquals("Lake in Mauricie", PlaceCenter.getPlacesSync(app).get(0).name + " in " + PlaceCenter.getPlacesSync(app).get(0).city);
        ParseUser.logOut();
        waitFor("the device's places cleared", () -> PlaceCenter.getPlacesSync(app).isEmpty());
    }

    /**
     * Returns null when the add succeeds and the failure message otherwise; both callbacks set
     * outcome[0], so the wait ends on either path.
     */
    private static String add(String region, String name) throws Exception {
        SPMRegion spmRegion = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", region).getFirst();
        // An array, because the anonymous callback cannot assign a local variable.
        String[] outcome = new String[2];
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(spmRegion, name, spmRegion.getLocation()),
                new PlaceCenter.OnAddPlace() {
                    public void onSuccess() { outcome[0] = "ok"; }
                    public void onFail(String message) { outcome[0] = "failed"; outcome[1] = message; }
                });
        waitFor("addPlace", () -> outcome[0] != null);
        return outcome[1];
    }
}
