package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.presse.PresseDetailActivity;
import ca.jalvilia.sopfeu.controler.home.HomeFragment;

import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** ParseUtils.parseException: a failed request shows the error dialog; an invalid session logs the user out. */
public class ParseUtilsTest extends AppTestCase {

    @Test
    public void failedRequestShowsErrorAndInvalidSessionLogsOut() throws Exception {
        // a press release that no longer exists (a push about a removed one): the fetch fails
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresseDetailActivity.class)
                .putExtra("SPPMPRESSE_INTENT_EXTRAT", "gone");
        final PresseDetailActivity presse = Robolectric.buildActivity(PresseDetailActivity.class, intent).setup().get();
        waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(presse.getString(R.string.general_error_title), shadowOf(dialog).getTitle());
        assertEquals("no results found for query", shadowOf(dialog).getMessage());
        assertFalse(presse.isFinishing());

        // a session revoked on the server: the next start logs the user out, without a dialog per request
        String email = "t" + System.nanoTime() + "@example.com";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword(email);
        user.signUp();
        ParseQuery.getQuery(ParseSession.class).getFirst().delete();
        ShadowAlertDialog.reset();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("logged out", () -> ParseUser.getCurrentUser() == null);
        final long settled = System.currentTimeMillis() + 2000;
        waitFor("every failed request answered", () -> System.currentTimeMillis() > settled);
        assertTrue(main.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_main_activity_container) instanceof HomeFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
