/*
 * Checks MainActivity's drawer badges and toolbar menu icon against the local server's data. The
 * first test waits for the unread counts, marks every fire and measure read, then pauses and
 * resumes the activity to see the badges clear. The second calls the private icon rule by
 * reflection over fixed argument pairs.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/** The drawer's unread badges and the menu icon. */
public class BadgesTest extends AppTestCase {

    @Test
    public void badgesAndMenuIconShowUnreadFiresAndMeasuresUntilRead() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Badges fill once the server's fires and measures load, so the test waits for 40 unread
        // fires and 4 unread measures.
        waitFor("both badges", () -> badge(activity, R.id.sfmenuitemview_main_activity_menu_fires).equals("40")
                && badge(activity, R.id.sfmenuitemview_main_activity_menu_mesure_button).equals("4"));
        assertEquals(R.drawable.icone_menu_notif, menuIcon(activity));

        for (SPFire fire : ParseQuery.getQuery(SPFire.class).find()) SPUser.setUserReadFire(activity, fire);
        for (SPMMesurePreventive m : ParseQuery.getQuery(SPMMesurePreventive.class).find()) {
            SPUser.setUserReadMesurePreventive(activity, m);
        }
        // Pause then resume makes the activity count unread items again from the read lists just
        // stored.
        controller.pause().resume();
        waitFor("the badges to clear and the plain icon", () -> menuIcon(activity) == R.drawable.icone_menu
                && badge(activity, R.id.sfmenuitemview_main_activity_menu_fires).isEmpty()
                && badge(activity, R.id.sfmenuitemview_main_activity_menu_mesure_button).isEmpty());
    }

    /** setMenuIconExclamation: a count above zero lights the icon; a negative one (unknown) does not. */
    @Test
    public void menuIconRule() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The icon rule is private, so it is reached by reflection with its two int parameters.
        Method rule = MainActivity.class.getDeclaredMethod("setMenuIconExclamation", int.class, int.class);
        rule.setAccessible(true);
        // The arguments decide, not the counts kept from earlier calls: (0, -1) after (-1, 3) is plain.
        int[][] cases = {{-1, 3, R.drawable.icone_menu_notif}, {0, -1, R.drawable.icone_menu},
                {2, 0, R.drawable.icone_menu_notif}, {0, 0, R.drawable.icone_menu}};
        for (int[] c : cases) {
            rule.invoke(activity, c[0], c[1]);
            // The pair goes into the assertion message, so a failing case names itself.
            assertEquals(c[0] + "," + c[1], c[2], menuIcon(activity));
        }
    }

    /** The badge's number, or "" while it is hidden. */
    private static String badge(MainActivity activity, int itemId) {
        // Each drawer item holds its own CircleView, and a hidden one counts as no badge.
        View circle = activity.findViewById(itemId).findViewById(R.id.circleview_navigation_item);
        if (circle.getVisibility() != View.VISIBLE) return "";
        return ((TextView) circle.findViewById(R.id.textview_circle_view_number)).getText().toString();
    }

    private static int menuIcon(MainActivity activity) {
        // Robolectric records which drawable resource built the navigation icon, and that id tells
        // which icon is shown.
        return shadowOf(activity.toolbar.getNavigationIcon()).getCreatedFromResId();
    }
}
