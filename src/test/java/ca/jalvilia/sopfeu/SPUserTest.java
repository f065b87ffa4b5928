package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** SPUser's unread counting, which the drawer badges show, and its user fields when nobody is signed in. */
public class SPUserTest extends AppTestCase {

    @Test
    public void unreadCountsSkipReadIdsKeptOncePerKind() {
        Context context = RuntimeEnvironment.getApplication();
        SPFire b = ParseObject.createWithoutData(SPFire.class, "B");
        List<SPFire> fires = Arrays.asList(ParseObject.createWithoutData(SPFire.class, "A"), b,
                ParseObject.createWithoutData(SPFire.class, "C"), b);
        assertEquals(4, SPUser.getNumberOfUnReadFire(context, fires));

        SPUser.setUserReadFire(context, b);
        SPUser.setUserReadFire(context, b);
        assertEquals(Collections.singletonList("B"), SPUser.getReadedFire(context));
        assertEquals(2, SPUser.getNumberOfUnReadFire(context, fires));

        // Measures keep their own list: fire B read does not make measure B read.
        SPMMesurePreventive measureB = ParseObject.createWithoutData(SPMMesurePreventive.class, "B");
        List<SPMMesurePreventive> measures = Arrays.asList(
                ParseObject.createWithoutData(SPMMesurePreventive.class, "A"), measureB);
        assertEquals(2, SPUser.getNumberOfUnreadMesure(context, measures));
        SPUser.setUserReadMesurePreventive(context, measureB);
        assertEquals(1, SPUser.getNumberOfUnreadMesure(context, measures));
        assertEquals(2, SPUser.getNumberOfUnReadFire(context, fires));
    }

    @Test
    public void userFieldsWithoutCurrentUser() {
        ParseUser.logOut();
        SPUser user = SPUser.getInstance();
        assertFalse(user.isSignUp());
        assertNull(user.getUser());
        assertEquals("", user.getUserEmail());
        assertEquals("", user.getUserName());
        user.setUserName("Ann");
        user.setUserEmail("ann@example.com");
        SPUser.setFollowingRegion(null);
        assertEquals("", user.getUserName());
        assertNull(ParseUser.getCurrentUser());
    }
}
