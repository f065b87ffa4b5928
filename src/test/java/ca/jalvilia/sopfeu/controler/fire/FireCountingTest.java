/*
 * Tests the per-zone counting that HomeFragment and FireFragment apply to a fire list by feeding
 * both the same six unsaved fires. HomeFragment gets them through its own anonymous query
 * callback, instantiated by reflection. FireFragment gets them through its private setFires
 * method. Before each injection the test waits for the seed counts to show, so the seed query
 * cannot land afterwards and overwrite the injected list. The asserted values imply zone 1 is
 * intensive, zone 2 is northern, condition 6 is ended and other zones are ignored.
 */
package ca.jalvilia.sopfeu.controler.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.home.HomeFragment;
import ca.jalvilia.sopfeu.model.SPFire;

import com.parse.FindCallback;
import com.parse.ParseObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The zone and condition counting of HomeFragment and FireFragment, fed with fires of every kind
 * once the seed fires have been shown: condition 6 is ended, other zones are left out, a zone with
 * none shows its no-fires state.
 */
public class FireCountingTest extends AppTestCase {

    private static SPFire fire(int zone, int condition) {
        SPFire fire = ParseObject.create(SPFire.class);
        fire.put("zone", zone);
        fire.put("condition", condition);
        return fire;
    }

    @Test
    public void countsPerZoneOngoingAndEnded() throws Exception {
        // Zone 1 has two ongoing fires (conditions 0 and 5) and one ended; zone 2 has only an
        // ended one; zones 3 and 0 are ignored. So intensive shows 2 ongoing and 1 ended, and
        // northern, with no ongoing fire, shows disabled no-fires states.
        List<SPFire> fires = Arrays.asList(fire(1, 0), fire(1, 5), fire(1, 6), fire(2, 6), fire(3, 2), fire(0, 1));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View screen = activity.findViewById(R.id.framelayout_main_activity_container);

        waitFor("home's seed counts", () -> text(screen, R.id.numberedCellView_home_fragment_nordic_fires, R.id.textview_numbered_cell_count).equals("4"));
        homeFireCallback(current(activity)).done(fires, null);
        assertEquals("2", text(screen, R.id.numberedCellView_home_fragment_intensive_fires, R.id.textview_numbered_cell_count));
        assertEquals("No active fires in the northern zone", text(screen, R.id.numberedCellView_home_fragment_nordic_fires, R.id.textview_numbered_cell_title));
        assertFalse(screen.findViewById(R.id.numberedCellView_home_fragment_nordic_fires).isEnabled());

        activity.openFiresFragment();
        waitFor("the seed counts", () -> text(screen, R.id.textview_fire_fragment_northern_fire_button_count).equals("4"));
        Method setFires = FireFragment.class.getDeclaredMethod("setFires", List.class);
        setFires.setAccessible(true);
        setFires.invoke(current(activity), fires);
        assertEquals("2", text(screen, R.id.textview_fire_fragment_intensive_fire_button_count));
        assertEquals("1", text(screen, R.id.textview_fire_fragment_intensive_ended_fire_button_count));
        assertEquals("1", text(screen, R.id.textview_fire_fragment_northern_ended_fire_button_count));
        assertEquals("No ongoing fires", text(screen, R.id.textview_fire_fragment_northern_fire_button));
        assertFalse(screen.findViewById(R.id.linearlayout_fire_fragment_northern_fire_button).isEnabled());
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_activity_container);
    }

    /** HomeFragment's own callback for its fire query. */
    @SuppressWarnings("unchecked")
    private static FindCallback<SPFire> homeFireCallback(Fragment home) throws Exception {
        // Anonymous classes are named HomeFragment$1, $2 and so on; the first whose first
        // interface mentions SPFire is taken as the fire callback. The loop has no bound: if
        // nothing matches, Class.forName throws ClassNotFoundException and the test fails.
        for (int i = 1; ; i++) {
            Class<?> inner = Class.forName(HomeFragment.class.getName() + "$" + i);
            if (inner.getGenericInterfaces()[0].toString().contains(SPFire.class.getName())) {
                // The class is expected to have one constructor taking only the enclosing
                // fragment, so the callback acts on the live fragment.
                Constructor<?> constructor = inner.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                return (FindCallback<SPFire>) constructor.newInstance(home);
            }
        }
    }

    private static String text(View root, int... ids) {
        View view = root;
        // Each id is looked up inside the view found for the previous one, so the ids form a path
        // from root down to a TextView.
        for (int id : ids) view = view.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
