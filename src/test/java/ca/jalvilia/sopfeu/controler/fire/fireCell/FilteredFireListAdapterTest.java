/*
 * Feeds FilteredFireListAdapter, ActiveFireListAdater and AlertFireListAdapter unsaved fires and
 * reads what they show or report. fire() puts numbers below 10 in zone 2 and the rest in zone 1,
 * so one list holds fires both inside and outside the northern zone.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.model.SPFire;

import com.parse.ParseObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * FilteredFireListAdapter: the zone header, then the zone's fires oldest first, those without a
 * date first; and the fire lists redraw when emptied.
 */
public class FilteredFireListAdapterTest extends AppTestCase {

    private static SPFire fire(int no, Long date) {
        SPFire fire = ParseObject.create(SPFire.class);
        fire.put("no", no);
        fire.put("zone", no < 10 ? 2 : 1);
        if (date != null) fire.put("date", new Date(date));
        return fire;
    }

    @Test
    public void undatedFiresFirstThenOldestFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilteredFireListAdapter adapter = new FilteredFireListAdapter(host, false);
        // Fire 11 has the oldest date (500 ms) but is in zone 1 and left out. Undated 2 and 4 come
        // first in input order, then 3 (1,000,000), 5 (2,000,000) and 1 (3,000,000).
        List<SPFire> fires = Arrays.asList(fire(1, 3_000_000L), fire(2, null), fire(3, 1_000_000L), fire(4, null), fire(5, 2_000_000L), fire(11, 500L));
        adapter.setFires(fires);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView).get(0));
        }
        assertEquals(Arrays.asList("Northern zone", "Fire #2", "Fire #4", "Fire #3", "Fire #5", "Fire #1"), rows);
        // The caller's list still starts with fire 1, so the adapter's ordering does not reorder
        // the list passed in.
        assertEquals("1", fires.get(0).getFireName());
    }

    @Test
    public void emptyingTheFiresRedrawsTheList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveFireListAdater active = new ActiveFireListAdater(host);
        AlertFireListAdapter alert = new AlertFireListAdapter(host);
        final int[] redraws = new int[1];
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { redraws[0]++; }
        };
        // One observer registered on both adapters counts change notifications from either.
        active.registerAdapterDataObserver(observer);
        alert.registerAdapterDataObserver(observer);
        active.setFires(new ArrayList<>(Arrays.asList(fire(1, 1L), fire(11, 2L))));
        alert.setFires(Arrays.asList(fire(1, 1L)));
        active.setFires(null);
        alert.setFires(null);
        // Each of the four setFires calls, including the two with null, triggers onChanged exactly
        // once.
        assertEquals(4, redraws[0]);
        assertEquals(2, active.getItemCount());
        assertEquals(0, alert.getItemCount());
    }
}
