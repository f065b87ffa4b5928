/*
 * Checks the fires overview in MainActivity. In the first test, clicking the intensive cell on
 * home starts ActiveFireActivity for FIRE_TYPE_INTENSIVE and brings up the fires screen in the
 * main container. The test then checks both zones' ongoing and ended counts, the indicator colors
 * and the season figures. It also checks that the northern-ended button starts its list. The
 * second test leaves for home before the screen's FireStats answer comes and checks that no
 * activity is started afterwards.
 */
package ca.jalvilia.sopfeu.controler.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.MainActivity;

import com.parse.ParseCloud;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

/** The fires overview in MainActivity, opened from home on the intensive zone. */
public class FireFragmentTest extends AppTestCase {

    @Test
    public void showsZoneCountsAndSeasonFiguresAndOpensLists() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("home", () -> activity.findViewById(R.id.numberedCellView_home_fragment_intensive_fires) != null);

        activity.findViewById(R.id.numberedCellView_home_fragment_intensive_fires).performClick();
        Intent opened = nextStarted(activity);
        assertEquals(ActiveFireActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ActiveFireActivity.FIRE_TYPE_INTENSIVE, opened.getIntExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, -1));

        final View screen = activity.findViewById(R.id.framelayout_main_activity_container);
        // The northern ended count is the one awaited, after which all four counts are read. They
        // match the list lengths in ActiveFireActivityTest: 4, 18, 4 and 14.
        waitFor("the counts", () -> text(screen, R.id.textview_fire_fragment_northern_ended_fire_button_count).equals("14"));
        assertEquals("4", text(screen, R.id.textview_fire_fragment_intensive_fire_button_count));
        assertEquals("18", text(screen, R.id.textview_fire_fragment_intensive_ended_fire_button_count));
        assertEquals("4", text(screen, R.id.textview_fire_fragment_northern_fire_button_count));
        assertEquals(activity.getColor(R.color.sf_active_fires), dot(screen, R.id.view_fire_fragment_intensive_indicator));
        assertEquals(activity.getColor(R.color.sf_ended_fires), dot(screen, R.id.view_fire_fragment_intensive_ended_indicator));

        // Each figure is a stat view's fire count and hectare total joined by one space.
        assertEquals("7 191", figures(screen, R.id.firestateview_fire_fragment_intensive_this_year));
        assertEquals("5 164.5", figures(screen, R.id.firestateview_fire_fragment_intensive_average));
        assertEquals("6 2820.9", figures(screen, R.id.firestateview_fire_fragment_nordique_this_year));

        screen.findViewById(R.id.linearlayout_fire_fragment_northern_ended_fire_button).performClick();
        assertEquals(ActiveFireActivity.FIRE_TYPE_NORTHERN_ENDED,
                nextStarted(activity).getIntExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, -1));
    }

    @Test
    public void leavingBeforeTheFiguresArriveOpensNoList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Executing pending transactions makes each fragment switch happen at once, so the fires
        // screen is created and replaced by home before any answer can reach it.
        activity.openFiresFragment(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.openHomeFragment("-1");
        activity.getSupportFragmentManager().executePendingTransactions();
        ParseCloud.callFunction("FireStats", new HashMap<String, String>()); // asked after the screen's own call
        // The fixed one-second wait gives the screen's pending reply time to be delivered; a list
        // started by it would show up as the next started activity.
        long end = System.currentTimeMillis() + 1000;
        waitFor("the screen's figures", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int dot(View root, int id) {
        // GradientDrawable.getColor returns a ColorStateList, whose default color is the solid
        // fill compared with the resource colors.
        return ((GradientDrawable) root.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    private static String figures(View root, int statViewId) {
        View stat = root.findViewById(statViewId);
        return text(stat, R.id.textview_fire_stat_view_incendies_number) + " "
                + text(stat, R.id.textview_fire_stat_view_hectare_number);
    }
}
