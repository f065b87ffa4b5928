/*
 * Types into the region search screen and clicks the row showing a given text, covering three
 * outcomes of a pick. A prediction inside a known region is saved as a place and the screen
 * closes. A prediction outside every region raises a not-found dialog. A region picked when the
 * screen was opened for a result is handed back in the result intent. Saved places accumulate
 * across the steps, so later indexes depend on earlier picks.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchRegionActivity;
import ca.jalvilia.sopfeu.model.*;
import com.parse.ParseQuery;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.Arrays;

/** Region search lists regions and place predictions; a pick is saved or returned. */
public class SearchRegionActivityTest extends AppTestCase {

    @Test
    public void listsRegionsAndPredictionsAndSavesOrReturnsThePick() throws Exception {
        SearchRegionActivity activity = Robolectric.buildActivity(SearchRegionActivity.class).setup().get();
        // Typing cote without the accent still lists the Côte-Nord prediction.
        type(activity, "cote", "Côte-Nord cabin, Route 138, Sept-Îles, QC, Canada").performClick();
        waitFor("the place", activity::isFinishing);
        // The screen finishes after the place is stored, so the first saved place is read only
        // once it is finishing.
        SPLocalUserPlace place = PlaceCenter.getPlacesSync(activity).get(0);
        // The saved place keeps the prediction's name but takes the object id of the region it
        // belongs to.
        assertEquals(Arrays.asList("Côte-Nord cabin", region("Côte-Nord"), 50.2),
                Arrays.asList(place.getName(), place.getRegionID(), place.getLocation().getLatitude()));

        activity = Robolectric.buildActivity(SearchRegionActivity.class).setup().get();
        // Picking the Toronto prediction shows the not-found dialog and saves nothing, so the next
        // pick lands at index 1.
        type(activity, "toronto", "Toronto, Toronto, ON, Canada").performClick();
        waitFor("the not-found message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.region_search_error_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(activity, "ABI", "Abitibi").performClick();
        waitFor("the region", activity::isFinishing);
        // Index 1, because the Côte-Nord place saved above is at index 0.
        assertEquals("Abitibi", PlaceCenter.getPlacesSync(activity).get(1).getName());

        // With OPEN_WITH_RESULT set to true, the pick comes back as a result instead of being
        // saved.
        activity = Robolectric.buildActivity(SearchRegionActivity.class,
                new Intent().putExtra(SearchRegionActivity.OPEN_WITH_RESULT, true)).setup().get();
        type(activity, "mauricie", "Mauricie").performClick();
        // The result carries the region's object id and is checked right after the click, with no
        // wait.
        assertEquals(region("Mauricie"), shadowOf(activity).getResultIntent()
                .getStringExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_RESULT));
    }

    /** Types the text until a row shows the given text (the regions come from the server). */
    private static View type(SearchRegionActivity activity, String text, String shown) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_search_region);
        View[] row = new View[1];
        // The text is set again on each attempt, so the search runs again once the regions have
        // come from the server.
        waitFor(shown, () -> {
            ((EditText) activity.findViewById(R.id.edittext_search_region_activity)).setText(text);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only attached children are searched, so the row must be laid out; if several
                // match, the last one found is used.
                if (texts(list.getChildAt(i)).contains(shown)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static String region(String name) throws Exception {
        return ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", name).getFirst().getObjectId();
    }
}
