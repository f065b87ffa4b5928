/*
 * Opens ActiveFireDetailActivity for seed fire 203 as a newly signed-up user and checks the eight
 * detail values, the action bar title and the single map marker. It then toggles the follow
 * switch. One click must save a follow SPUserNotification for this user and fire, and a reopened
 * screen must show the switch on. A second click must delete the record. value() is
 * package-visible and also used by AlertFireDetailTest.
 */
package ca.jalvilia.sopfeu.controler.fire;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPUserNotification;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A seed fire's detail, its map pin and the follow switch of a signed-up user. */
public class FireDetailTest extends AppTestCase {

    @Test
    public void showsFireAndFollowSwitchSavesAndDeletesSubscription() throws Exception {
        ParseUser user = new ParseUser();
        // A nanoTime-based address gives a username no earlier run has taken, so signUp is not
        // refused as a duplicate.
        String email = "t" + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.signUp();
        SPFire fire = ParseQuery.getQuery(SPFire.class).whereEqualTo("no", 203).getFirst();

        final ActiveFireDetailActivity activity = open(fire.getObjectId());
        List<String> values = new ArrayList<>();
        for (int id : new int[] {R.id.fireitemview_fire_detail_cause, R.id.fireitemview_fire_detail_base,
                R.id.fireitemview_fire_detail_mrc, R.id.fireitemview_fire_detail_zone, R.id.fireitemview_fire_detail_condition,
                R.id.fireitemview_fire_detail_superficie, R.id.fireitemview_fire_detail_start_date, R.id.fireitemview_fire_detail_unite}) {
            values.add(value(activity, id));
        }
        // The start year is computed as one before the current calendar year, so the expected date
        // follows the clock rather than a fixed year.
        assertEquals(Arrays.asList("Forestry operations", "Sept-Îles", "Sept-Rivières", "Intensive protection zone", "Out",
                "130.2", "11 Jul " + (Calendar.getInstance().get(Calendar.YEAR) - 1), "UG 097 - Sept-Îles"), values);
        assertEquals("Fire #203", activity.getSupportActionBar().getTitle().toString());
        // The map is asserted right after getMapAsync, so this relies on the callback having run
        // by then; its one marker must sit at the fire's coordinates.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapview_fire_detail_activity))
                .getMapAsync(m -> map[0] = m);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(new LatLng(50.35, -65.9), map[0].getMarkers().get(0).getPosition());

        followSwitch(activity).performClick();
        // The save is not awaited by the click, so the test waits until the query below finds
        // exactly one follow record.
        waitFor("the follow subscription", () -> follows(user, fire).size() == 1);

        // A fresh activity must read the saved subscription back and show the switch checked
        // before the second click can remove it.
        final ActiveFireDetailActivity reopened = open(fire.getObjectId());
        waitFor("the switch to show the follow", () -> followSwitch(reopened).isChecked());
        followSwitch(reopened).performClick();
        waitFor("the subscription to go", () -> follows(user, fire).isEmpty());
    }

    private static ActiveFireDetailActivity open(String fireId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveFireDetailActivity.class)
                .putExtra(SPFire.EXTRA_FIRE_ID, fireId);
        final ActiveFireDetailActivity activity = Robolectric.buildActivity(ActiveFireDetailActivity.class, intent).setup().get();
        // An empty zone value means the fire has not loaded yet.
        waitFor("the fire", () -> value(activity, R.id.fireitemview_fire_detail_zone).length() > 0);
        return activity;
    }

    static String value(Activity activity, int itemId) {
        return ((TextView) activity.findViewById(itemId).findViewById(R.id.textview_fire_item_view_value)).getText().toString();
    }

    private static CompoundButton followSwitch(Activity activity) {
        return activity.findViewById(R.id.profilnotificationview_active_fire_detail).findViewById(R.id.switchcompat_profil_notification_view);
    }

    /**
     * Matches follow records on user, type "follow" and fire, the three fields the switch is
     * expected to write.
     */
    private static List<SPUserNotification> follows(ParseUser user, SPFire fire) throws Exception {
        return ParseQuery.getQuery(SPUserNotification.class).whereEqualTo("user", user)
                .whereEqualTo("type", "follow").whereEqualTo("fire", fire).find();
    }
}
