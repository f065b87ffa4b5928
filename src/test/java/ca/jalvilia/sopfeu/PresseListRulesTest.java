/*
 * Checks the press adapter and the scroll listener without a server, on a plain activity with
 * unsaved releases. The loading row is added after the rows and removed again by showLoading, the
 * listener asks for more once each time the list reaches its end, and the view type follows the
 * rule that every fifth row is a header. Scrolling is done in small steps with the main looper
 * idled after each, so layout and scroll callbacks run before the next check.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.controler.presse.PresseReyclerViewAdapter;
import ca.jalvilia.sopfeu.model.SPPMPresse;


import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Rules the press list rests on: the loading row and load-more trigger, and a header every fifth row. */
public class PresseListRulesTest extends AppTestCase {

    @Test
    public void loadingRowAndLoadMoreOncePerArrivalAtTheEnd() {
        PresseReyclerViewAdapter adapter = new PresseReyclerViewAdapter();
        RecyclerView list = host(adapter);
        // A one-element array so the anonymous listener can count calls.
        final int[] loads = new int[1];
        list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override public void onLoadMore() { loads[0]++; }
            @Override public void onScrollUp() { }
            @Override public void onScrollDown() { }
        });
        adapter.addAll(releases(20));
        idle();
        assertEquals(0, loads[0]); // laying out a page is no scroll

        // The loading row comes after the rows, typed as such even where a header would fall.
        adapter.showLoading(true);
        // 20 rows plus the loading row gives 21.
        assertEquals(21, adapter.getItemCount());
        assertEquals(InfinityScrollBaseAdapter.VIEWTYPE_LOADING, adapter.getItemViewType(20));
        adapter.showLoading(false);
        assertEquals(20, adapter.getItemCount());

        // Scrolls in 300-pixel steps until the first request, starting from a count of 0.
        scrollToEnd(list, loads, 0);
        assertEquals(1, loads[0]);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals(1, loads[0]); // still at the end: no second request

        adapter.showLoading(true);
        list.scrollBy(0, 1000);
        idle();
        // The row at 20 is bound from a loading view holder once it is scrolled into view.
        assertEquals(InfinityScrollBaseAdapter.VIEWTYPE_LOADING, list.findViewHolderForAdapterPosition(20).getItemViewType());

        // The next page replaces the loading row; reaching the new end asks again.
        adapter.showLoading(false);
        // Appending a second page of 20 makes a new end at row 40, which is a new arrival for the
        // listener.
        adapter.addAll(releases(20));
        idle();
        // before is 1 here, so scrolling stops at the second request.
        scrollToEnd(list, loads, 1);
        assertEquals(2, loads[0]);
    }

    @Test
    public void everyFifthRowIsAHeader() {
        PresseReyclerViewAdapter adapter = new PresseReyclerViewAdapter();
        RecyclerView list = host(adapter);
        // With 12 rows the headers are rows 0, 5 and 10.
        adapter.addAll(releases(12));
        for (int i = 0; i < 12; i++) {
            boolean header = i % 5 == 0;
            assertEquals("row " + i, header ? PresseReyclerViewAdapter.VIEWTYPE_HEADER : PresseReyclerViewAdapter.VIEWTYPE_ITEM,
                    adapter.getItemViewType(i));
            // The holder type must match the view type, so the adapter cannot bind a header row
            // with an item holder.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            assertTrue("row " + i, header ? holder instanceof PresseReyclerViewAdapter.PresseHeaderViewHolder
                    : holder instanceof PresseReyclerViewAdapter.PresseViewHolder);
        }
    }

    private static RecyclerView host(PresseReyclerViewAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // -1 is MATCH_PARENT for both sides, giving the list a real size so rows lay out and
        // scroll.
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        idle();
        return list;
    }

    private static void scrollToEnd(RecyclerView list, int[] loads, int before) {
        // At most 50 steps, 15000 pixels; it returns without failing if no request comes, leaving
        // the assertion after the call to fail.
        for (int i = 0; i < 50 && loads[0] == before; i++) {
            list.scrollBy(0, 300);
            idle();
        }
    }

    /**
     * Only a name and the current date are set, and nothing is saved, so no server is needed.
     */
    private static List<SPPMPresse> releases(int count) {
        List<SPPMPresse> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SPPMPresse release = new SPPMPresse();
            release.put("name", "Release " + i);
            release.put("date", new Date());
            out.add(release);
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
