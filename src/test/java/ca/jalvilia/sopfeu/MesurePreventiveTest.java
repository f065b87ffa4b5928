/*
 * Opens the measures tab of MainActivity against the local server. With the server unreachable the
 * placeholder must end hidden; with it reachable the list shows four measures newest first, the
 * badge clears and the read ids are stored. The first row then opens the detail screen. row()
 * scrolls and pumps the looper so a holder exists.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.mesure.MesurePreventiveDetailActivity;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.ParseQuery;
import com.parse.ParseTestAccess;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;

/** The measures tab lists the English measures newest first, marks them read, opens one. */
public class MesurePreventiveTest extends AppTestCase {

    @Test
    public void measuresTabListsNewestFirstClearsBadgeAndOpensDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = activity.findViewById(R.id.sfmenuitemview_main_activity_menu_mesure_button)
                .findViewById(R.id.circleview_navigation_item);
        // The badge shows only once the unread measures have been counted.
        waitFor("the unread measures badge", () -> badge.getVisibility() == View.VISIBLE);

        // A page that can't load leaves no loading indicator behind.
        ParseTestAccess.setReachable(false);
        // The later click on this tab goes through click(), so this click's debounce cannot eat
        // it.
        activity.findViewById(R.id.imageview_main_activity_bottom_mesure).performClick();
        // The placeholder exists only once the measures fragment is laid out, so its presence is
        // checked before its visibility.
        waitFor("the failed page to end", () -> activity.findViewById(R.id.emptylistview_mesure_preventive) != null
                && activity.findViewById(R.id.emptylistview_mesure_preventive).getVisibility() == View.GONE);
        ParseTestAccess.setReachable(true);

        click(activity.findViewById(R.id.imageview_main_activity_bottom_mesure));
        waitFor("the measures", () -> activity.findViewById(R.id.recyclerview_mesure_fragment) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview_mesure_fragment)).getAdapter().getItemCount() == 4);
        RecyclerView list = activity.findViewById(R.id.recyclerview_mesure_fragment);
        SPMMesurePreventive newest = ParseQuery.getQuery(SPMMesurePreventive.class)
                .whereEqualTo("title", "Open fire ban - Abitibi").getFirst();
        // The date line joins the region name and the measure's date in the default locale.
        String date = "Abitibi, " + new SimpleDateFormat("EEEE, d MMMM yyyy").format(newest.getDate());
        assertEquals(Arrays.asList("Open fire ban - Abitibi", date, newest.getShortDescription()), texts(row(list, 0)));
        assertEquals("Open fire ban lifted - Mauricie", texts(row(list, 3)).get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.emptylistview_mesure_preventive).getVisibility());

        // Loading them told MainActivity, which marked them read and cleared the badge.
        waitFor("the badge to clear", () -> badge.getVisibility() != View.VISIBLE);
        // Four read ids: every listed measure was recorded as read.
        assertEquals(4, SPUser.getReadedMesureId(activity).size());

        row(list, 0).performClick();
        Intent intent = nextStarted(activity);
        // The row passes the measure's objectId, which the detail screen uses to fetch it.
        assertEquals(newest.getObjectId(), intent.getStringExtra("SPMMESUREPREVENTIVE_INTENT_EXTRA"));
        // Robolectric only records started activities, so the detail screen is built from that
        // intent here.
        MesurePreventiveDetailActivity detail = Robolectric.buildActivity(MesurePreventiveDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.textview_mesure_detail_activity_title);
        // The title fills after the measure is fetched, so the test waits for any text.
        waitFor("the measure", () -> title.getText().length() > 0);
        assertEquals("Open fire ban - Abitibi", title.getText().toString());
        assertEquals(date, ((TextView) detail.findViewById(R.id.textview_mesure_preventive_detail_activity_date)).getText().toString());
        // The WebView's last loadDataWithBaseURL data holds the measure text as HTML, checked for
        // a line break with a link and for an image tag.
        String html = shadowOf((WebView) detail.findViewById(R.id.webview_mesure_detail_activity_text))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("everyone in the area.<br/>See the <a href=\"http://wildfire-agency.example/en/preventive-measures\""));
        assertTrue(html, html.contains("<img src=\"http://wildfire-agency.example/images/measures/ban.png\""));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the looper lays out the row, so its view holder can be found.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
