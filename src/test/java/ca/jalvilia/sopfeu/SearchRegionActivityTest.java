package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchRegionActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;

import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Job 12: region search lists regions and place predictions; a pick is saved or returned. */
public class SearchRegionActivityTest extends AppTestCase {

    @Test
    public void typedTextListsRegionsAndPredictionsAndAPickIsSavedOrReturned() throws Exception {
        SearchRegionActivity activity = Robolectric.buildActivity(SearchRegionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_search_region);
        type(activity, "cote", "Côte-Nord");
        assertEquals(Arrays.asList("Places", "Côte-Nord cabin, Route 138, Sept-Îles, QC, Canada", "Regions", "Côte-Nord"),
                texts(list));
        row(list, "Côte-Nord cabin, Route 138, Sept-Îles, QC, Canada").performClick();
        waitFor("the place to be saved", activity::isFinishing);
        SPLocalUserPlace cabin = PlaceCenter.getPlacesSync(activity).get(0);
        assertEquals("Côte-Nord cabin", cabin.getName());
        assertEquals(region("Côte-Nord").getObjectId(), cabin.getRegionID());
        assertEquals(50.2, cabin.getLocation().getLatitude(), 1e-9);

        activity = Robolectric.buildActivity(SearchRegionActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview_search_region);
        type(activity, "toronto", "Toronto, Toronto, ON, Canada");
        row(list, "Toronto, Toronto, ON, Canada").performClick();
        waitFor("the not-found message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.region_search_error_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(activity, "abi", "Abitibi");
        row(list, "Abitibi").performClick();
        waitFor("the region to be saved", activity::isFinishing);
        assertEquals("Abitibi", PlaceCenter.getPlacesSync(activity).get(1).getName());

        Intent forResult = new Intent(RuntimeEnvironment.getApplication(), SearchRegionActivity.class)
                .putExtra(SearchRegionActivity.OPEN_WITH_RESULT, true);
        activity = Robolectric.buildActivity(SearchRegionActivity.class, forResult).setup().get();
        list = activity.findViewById(R.id.recyclerview_search_region);
        type(activity, "MAURICIE", "Mauricie");
        row(list, "Mauricie").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(region("Mauricie").getObjectId(), shadowOf(activity).getResultIntent()
                .getStringExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_RESULT));
        assertEquals(2, PlaceCenter.getPlacesSync(activity).size());
    }

    /** Types the text (again, until the region list has come from the server) until a row shows. */
    private static void type(Activity activity, String text, String shown) {
        EditText search = activity.findViewById(R.id.edittext_search_region_activity);
        RecyclerView list = activity.findViewById(R.id.recyclerview_search_region);
        waitFor(shown, () -> {
            search.setText(text);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return row(list, shown) != null;
        });
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = texts(list.getChildAt(i));
            if (shown.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static SPMRegion region(String name) throws Exception {
        return ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", name).getFirst();
    }
}
