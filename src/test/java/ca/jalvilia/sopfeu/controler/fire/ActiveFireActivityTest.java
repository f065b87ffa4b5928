/*
 * Drives ActiveFireActivity against the seed fires. The first test sees the fires menu badge
 * report 40 unread. It then opens the list for each of the four types through the EXTRA_FIRE_TYPE
 * extra and compares every row to a header plus ordered fire titles. Next it clicks a row to check
 * the detail intent, and finally cycles MainActivity to see the badge cleared. The second test
 * checks that the loading dialog closes when the activity is destroyed before any fires arrive.
 * Rows are read by binding fresh holders straight from the adapter.
 */
package ca.jalvilia.sopfeu.controler.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.SPFire;

import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fire list of each type, oldest first, read afterwards, a row opening the detail. */
public class ActiveFireActivityTest extends AppTestCase {

    private static final String INTENSIVE = "Intensive protection zone";
    private static final String NORTHERN = "Northern zone";

    @Test
    public void listsEachTypeOldestFirstMarksReadAndOpensDetail() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View badge = main.get().findViewById(R.id.sfmenuitemview_main_activity_menu_fires)
                .findViewById(R.id.circleview_navigation_item);
        // 40 is the sum of the four list lengths checked below: 4 + 18 + 4 + 14.
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE && texts(badge).equals(Arrays.asList("40")));

        ActiveFireActivity intensive = open(0);
        assertEquals(rows(INTENSIVE, 104, 103, 102, 101), rows(intensive));
        assertEquals(rows(INTENSIVE, 219, 220, 221, 222, 211, 215, 212, 213, 214, 201, 205, 202, 206, 203, 204, 107, 106, 105), rows(open(1)));
        assertEquals(rows(NORTHERN, 111, 110, 109, 108), rows(open(2)));
        assertEquals(rows(NORTHERN, 223, 226, 224, 227, 225, 216, 217, 218, 207, 210, 208, 209, 113, 112), rows(open(3)));

        // Position 0 is the zone header, so position 1 is the first fire of the intensive list,
        // Fire #104, whose object id the detail intent must carry.
        holder(intensive, 1).itemView.performClick();
        Intent detail = nextStarted(intensive);
        assertEquals(ActiveFireDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id104 = ParseQuery.getQuery(SPFire.class).whereEqualTo("no", 104).getFirst().getObjectId();
        assertEquals(id104, detail.getStringExtra(SPFire.EXTRA_FIRE_ID));

        // Pausing and resuming MainActivity after all four lists were viewed must hide the badge,
        // so viewing the lists marks their fires read.
        main.pause().resume();
        waitFor("the badge to drop", () -> badge.getVisibility() != View.VISIBLE);
    }

    @Test
    public void leavingBeforeTheFiresArriveClosesTheLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveFireActivity.class);
        // Only create() runs, so the loading dialog is up but no fires have been shown when the
        // activity is destroyed.
        ActivityController<ActiveFireActivity> controller = Robolectric.buildActivity(ActiveFireActivity.class, intent).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.destroy();
        assertFalse(loading.isShowing());
    }

    private static ActiveFireActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveFireActivity.class)
                .putExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, type);
        final ActiveFireActivity activity = Robolectric.buildActivity(ActiveFireActivity.class, intent).setup().get();
        // The header row is always counted, so more than one item means at least one fire has
        // arrived.
        waitFor("the fires of type " + type, () -> list(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    private static RecyclerView list(ActiveFireActivity activity) {
        return activity.findViewById(R.id.listview_active_fire_activity);
    }

    private static RecyclerView.ViewHolder holder(ActiveFireActivity activity, int position) {
        RecyclerView.Adapter adapter = list(activity).getAdapter();
        // Creating and binding a holder directly, without laying out the RecyclerView, lets any
        // position be read whether or not it would be on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(activity), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Each row's first text: the header, then the fire titles. */
    private static List<String> rows(ActiveFireActivity activity) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) out.add(texts(holder(activity, i).itemView).get(0));
        return out;
    }

    /**
     * Builds the expected rows in the same form: the header, then "Fire #" with each number in the
     * order given.
     */
    private static List<String> rows(String header, int... numbers) {
        List<String> out = new ArrayList<>(Arrays.asList(header));
        for (int no : numbers) out.add("Fire #" + no);
        return out;
    }
}
