/*
 * Feeds SearchAdapter every region from the Parse backend, sorted by name. It then applies filters
 * and reads each row by binding it into a throwaway RecyclerView, as the list would. The first
 * test checks the resulting texts: place predictions under a Places header come before a Regions
 * header and the matching regions. The second records the insert and remove notifications that a
 * filter change sends.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.*;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchAdapter;
import ca.jalvilia.sopfeu.model.SPMRegion;
import com.parse.ParseQuery;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import java.util.*;

/** SearchAdapter: region filtering (case and accents ignored) and the rows' positions. */
public class SearchAdapterTest extends AppTestCase {

    @Test
    public void filtersRegionsAndPlacesEachRowAfterItsHeader() throws Exception {
        SearchAdapter adapter = new SearchAdapter();
        adapter.setRegionList(new ArrayList<>(ParseQuery.getQuery(SPMRegion.class).orderByAscending("name").find()));
        // For abi, the two place predictions come under the Places header and the single matching
        // region under Regions.
        assertEquals("[Places, Abitibi-sud lake camp, Chemin du Lac-Sud, Val-d'Or, QC, Canada, "
                + "Côte-Nord cabin, Route 138, Sept-Îles, QC, Canada, Regions, Abitibi]", rows(adapter, "abi"));
        assertEquals("[Abitibi, Mauricie, Saguenay-Lac-Saint-Jean]", regions(adapter, "i"));
        assertEquals("[Côte-Nord, Saguenay-Lac-Saint-Jean]", regions(adapter, "n"));
        // The upper-case E matches the lower-case e in each name, since case is ignored.
        assertEquals("[Côte-Nord, Mauricie, Saguenay-Lac-Saint-Jean]", regions(adapter, "E"));
        // An upper-case query with an accented letter still matches Côte-Nord only.
        assertEquals("[Côte-Nord]", regions(adapter, "CÔTE-"));
        // An empty filter lists no regions at all.
        assertEquals("[]", regions(adapter, ""));
    }

    @Test
    public void filterChangesAreReportedAtTheRegionRows() throws Exception {
        SearchAdapter adapter = new SearchAdapter();
        adapter.setRegionList(new ArrayList<>(ParseQuery.getQuery(SPMRegion.class).orderByAscending("name").find()));
        // Sets the starting state before the observer is registered, so these notifications are
        // not recorded.
        rows(adapter, "abi"); // 2 predictions, then Abitibi at row 4
        final List<Integer> rows = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { rows.add(start); }
            @Override public void onItemRangeRemoved(int start, int count) { rows.add(-start); }
        });
        adapter.applyRegionFilter("i"); // Mauricie and Saguenay-Lac-Saint-Jean join after Abitibi
        adapter.applyRegionFilter("n"); // Mauricie, then Abitibi, leave; Côte-Nord joins first
        // Inserts are logged as positive starts and removals as negative ones. The i filter
        // inserts at rows 5 and 6. The n filter then removes row 5, removes row 4, and inserts at
        // row 4.
        assertEquals(Arrays.asList(5, 6, -5, -4, 4), rows);
    }

    private static String regions(SearchAdapter adapter, String filter) {
        String rows = rows(adapter, filter);
        // Keeps only the names after the Regions header and drops the leading comma and space; the
        // closing bracket comes from the rows string itself.
        return "[" + rows.substring(rows.indexOf("Regions") + "Regions".length()).replaceFirst("^, ", "");
    }

    /** Every row's text after the filter, each bound the way the list binds it. */
    private static String rows(SearchAdapter adapter, String filter) {
        adapter.applyRegionFilter(filter);
        // Idling the main looper lets posted work reach the adapter before its count and rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a new holder of its own view type, so headers and items bind with
            // their own layouts.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(String.join(" ", texts(holder.itemView)));
        }
        return rows.toString();
    }
}
