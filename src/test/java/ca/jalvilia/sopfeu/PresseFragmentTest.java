/*
 * Drives the press tab inside MainActivity against the server: the first page of 20 releases, a
 * next page that fails while the server is unreachable, the last page of 5, pull-to-refresh,
 * opening a release, and the offline message. Pages are counted through the adapter's item count,
 * which grows by one while the loading row shows. Every fifth row, starting at 0, is a header, so
 * rows 0 and 20 are headers. The rows are reached through a helper that scrolls and idles the main
 * looper so their view holders exist.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.presse.PresseDetailActivity;
import ca.jalvilia.sopfeu.controler.presse.PresseReyclerViewAdapter;
import ca.jalvilia.sopfeu.model.SPPMPresse;

import com.parse.ParseQuery;
import com.parse.ParseTestAccess;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/** The press tab pages, refreshes, opens a release and shows the offline message. */
public class PresseFragmentTest extends AppTestCase {

    @Test
    public void pressTabPagesRefreshesOpensReleaseAndShowsOfflineMessage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = activity.findViewById(R.id.imageview_main_activity_bottom_presse);
        tab.performClick();
        RecyclerView list = listOf(activity);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("Fire danger rises to high in Abitibi", texts(row(list, 0)).get(0));
        // Row 0 is a header, because headers fall on positions 0, 5, 10 and so on.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof PresseReyclerViewAdapter.PresseHeaderViewHolder);
        assertEquals("Open fire ban extended in Mauricie", texts(row(list, 1)).get(0));

        // A next page that fails to load is asked for again by the next scroll.
        ParseTestAccess.setReachable(false);
        // The loop stops once the count leaves 20, that is when the loading row is added and the
        // count is 21.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 20; i++) list.scrollBy(0, 3000);
        // The failed load removes the loading row again, bringing the count back to 20 with no new
        // rows.
        waitFor("the failed page to end", () -> list.getAdapter().getItemCount() == 20);
        ParseTestAccess.setReachable(true);
        // Scrolling back up leaves the end, so the next scroll down counts as a new arrival and
        // asks for the page again.
        list.scrollBy(0, -3000);

        // Scrolling to the end shows the loading row, then the next (last) page of 5 replaces it.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 20; i++) list.scrollBy(0, 3000);
        assertEquals(InfinityScrollBaseAdapter.VIEWTYPE_LOADING, list.getAdapter().getItemViewType(20));
        // 20 rows plus the last page of 5 gives 25, with the loading row gone.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
        // Position 20 is a multiple of 5, so this first row of the second page is a header.
        assertEquals("Season review: first half (update 1)", texts(row(list, 20)).get(0));

        // Pulling down at the top reloads from the first page.
        list.scrollToPosition(0);
        // Lets the scroll to the top be laid out before any touch, so the pull starts from the top
        // of the list.
        shadowOf(Looper.getMainLooper()).idle();
        View swipe = activity.findViewById(R.id.swiperefreshlayout_presse_fragment);
        long t = SystemClock.uptimeMillis();
        // A drag from y 20 to y 1000 in 25 moves of 40 pixels, all stamped with the same time t.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The listener is called when the spinner's animation ends, which needs drawn frames.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected in View, so reflection must make it accessible.
        animationEnd.setAccessible(true);
        // Every child of the refresh layout gets the call, so the spinner view among them finishes
        // its animation.
        for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
            animationEnd.invoke(((ViewGroup) swipe).getChildAt(i));
        }
        // The refresh drops the 25 rows and loads the first page again, so the count returns to
        // 20.
        waitFor("the reloaded first page", () -> list.getAdapter().getItemCount() == 20);

        // A row opens its release.
        row(list, 0).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(PresseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 after the reload is the release with presseId 1001, and the row passes its object
        // id in the extra.
        SPPMPresse newest = ParseQuery.getQuery(SPPMPresse.class).whereEqualTo("presseId", 1001).getFirst();
        assertEquals(newest.getObjectId(), detail.getStringExtra("SPPMPRESSE_INTENT_EXTRAT"));

        // Offline, the tab opened again shows the message instead of a list.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the fragment treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView offline = listOf(activity);
        assertTrue(texts(activity.findViewById(R.id.spmessagedisplayview_presse_fragment))
                .contains(activity.getString(R.string.general_no_internet)));
        // The list still exists but holds no rows while the message shows.
        assertEquals(0, offline.getAdapter().getItemCount());
    }

    /**
     * The fragment's view is attached after the tab click, so the list is looked up only once it
     * exists.
     */
    private static RecyclerView listOf(MainActivity activity) {
        waitFor("the press list", () -> activity.findViewById(R.id.recyclerview_presse_fragment) != null);
        return activity.findViewById(R.id.recyclerview_presse_fragment);
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, so the row is
     * scrolled into view and the looper idled first.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
