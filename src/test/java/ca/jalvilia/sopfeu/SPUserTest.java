/*
 * Exercises SPUser's static helpers against the app's default SharedPreferences and a Parse
 * backend. The first test counts unread fires and measures against read-id lists kept per kind,
 * including a corrupted stored list. The second checks the instance fields with nobody logged in.
 * The third signs up a new user and reads the server copy of followingRegion to see when
 * setFollowingRegion saves.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * SPUser's unread counting, which the drawer badges show, its user fields when nobody is signed
 * in, and the rule of setFollowingRegion.
 */
public class SPUserTest extends AppTestCase {

    @Test
    public void unreadCountsSkipReadIdsKeptOncePerKind() {
        Context context = RuntimeEnvironment.getApplication();
        SPFire b = ParseObject.createWithoutData(SPFire.class, "B");
        List<SPFire> fires = Arrays.asList(ParseObject.createWithoutData(SPFire.class, "A"), b,
                ParseObject.createWithoutData(SPFire.class, "C"), b);
        // Duplicate entries count separately: B appears twice, so with nothing read all four
        // entries are unread.
        assertEquals(4, SPUser.getNumberOfUnReadFire(context, fires));

        SPUser.setUserReadFire(context, b);
        // Marking B a second time keeps a single id, as the next assertion shows.
        SPUser.setUserReadFire(context, b);
        assertEquals(Collections.singletonList("B"), SPUser.getReadedFire(context));
        // Both B entries now count as read, leaving A and C: 4 - 2 = 2.
        assertEquals(2, SPUser.getNumberOfUnReadFire(context, fires));

        // Measures keep their own list: fire B read does not make measure B read.
        SPMMesurePreventive measureB = ParseObject.createWithoutData(SPMMesurePreventive.class, "B");
        List<SPMMesurePreventive> measures = Arrays.asList(
                ParseObject.createWithoutData(SPMMesurePreventive.class, "A"), measureB);
        assertEquals(2, SPUser.getNumberOfUnreadMesure(context, measures));
        SPUser.setUserReadMesurePreventive(context, measureB);
        assertEquals(1, SPUser.getNumberOfUnreadMesure(context, measures));
        assertEquals(2, SPUser.getNumberOfUnReadFire(context, fires));

        // A stored list that cannot be read counts as nothing read.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("USER_READED_FIRE_ID", "[\"B\",").commit();
        assertEquals(4, SPUser.getNumberOfUnReadFire(context, fires));
    }

    @Test
    public void userFieldsWithoutCurrentUser() {
        // Logging out first makes the getters see no current user, whatever earlier tests left
        // behind.
        ParseUser.logOut();
        SPUser user = SPUser.getInstance();
        assertFalse(user.isSignUp());
        assertNull(user.getUser());
        assertEquals("", user.getUserEmail());
        assertEquals("", user.getUserName());
        // With no user, the setters and setFollowingRegion change nothing visible: the name stays
        // empty and no current user appears.
        user.setUserName("Ann");
        user.setUserEmail("ann@example.com");
        SPUser.setFollowingRegion(null);
        assertEquals("", user.getUserName());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void followingRegionIsSavedOnlyWhenItsRegionIdChanges() throws Exception {
        ParseUser user = new ParseUser();
        // An address based on nanoTime gives each run a fresh account, so the sign-up does not
        // collide with earlier runs.
        user.setUsername("t" + System.nanoTime() + "@example.com");
        user.setPassword("secret");
        user.signUp();
        SPUser.setFollowingRegion(region("Abitibi"));
        waitFor("Abitibi followed", () -> "Abitibi".equals(followed(user)));
        // This unsaved change keeps the user dirty only if the same-region call below does not
        // save the user.
        user.put("name", "Unsaved");
        SPUser.setFollowingRegion(region("Abitibi"));
        // A save that never happens sends no event to wait for, so the test gives it 1.5 seconds
        // before checking the dirty flag.
        long until = System.currentTimeMillis() + 1500;
        waitFor("a moment", () -> System.currentTimeMillis() > until);
        assertTrue(user.isDirty("name"));
        // Null clears the followed region; that is a change, so it is saved.
        SPUser.setFollowingRegion(null);
        waitFor("none followed", () -> followed(user) == null);
    }

    /**
     * Reads the user back from the server with followingRegion included, so the region's name
     * comes in the same query; returns null when no region is set.
     */
    private static String followed(ParseUser user) throws Exception {
        ParseObject region = ParseQuery.getQuery(ParseUser.class).include("followingRegion")
                .get(user.getObjectId()).getParseObject("followingRegion");
        return region == null ? null : region.getString("name");
    }

    private static SPMRegion region(String name) throws Exception {
        return ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", name).getFirst();
    }
}
