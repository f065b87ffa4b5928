/*
 * Creates a home-screen widget through the AppWidgetManager shadow and checks its empty view. It
 * then saves two places and waits for the list to replace the empty view. Next it builds the row
 * factory from WidgetService directly and reads both rows: one with danger level and weather, one
 * with an unavailable label. Last, it launches MainActivity with the second row's fill-in intent
 * and checks that the home pager moves to that place's page.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.viewpager.widget.ViewPager;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.*;
import ca.jalvilia.sopfeu.widget.*;
import com.parse.ParseQuery;
import org.junit.Test;
import org.robolectric.*;

/** The widget's list or empty view, its rows, and a row opening the app on its place. */
public class WidgetTest extends AppTestCase {

    @Test
    public void listsSavedPlacesWithDangerAndWeatherAndOpensTheRowsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // With no saved places, the empty view is visible.
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(widgetId).findViewById(R.id.framelayout_widget_empty).getVisibility());
        for (String name : new String[]{"Abitibi", "Mauricie"}) {
            SPMRegion region = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", name).getFirst();
            PlaceCenter.addPlace(app, new SPLocalUserPlace(region, name + " camp", region.getLocation()), null);
        }
        View widget = shadowOf(manager).getViewFor(widgetId);
        // Saving places updates the widget later, not at once, so the list's visibility is waited
        // for.
        waitFor("the list", () -> widget.findViewById(R.id.listview_widget).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, widget.findViewById(R.id.framelayout_widget_empty).getVisibility());

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        factory.onCreate();
        // onDataSetChanged loads the rows, so getCount is read only after it.
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());
        // The first row lists the name, danger level, temperature, wind and a percentage.
        assertEquals("[Abitibi camp, High, 24°C, 13km/h SW, 35%]", texts(row(factory, 0)).toString());
        View mauricie = row(factory, 1).findViewById(R.id.framelayout_widget_list_item);
        assertEquals("[Mauricie camp, " + app.getString(R.string.layout_widget_unavailable) + "]", texts(mauricie).toString());

        Intent open = new Intent(app, MainActivity.class);
        // Fills a MainActivity intent with the extras of the row's fill-in intent, as the launcher
        // does when the row is tapped.
        open.fillIn(((RemoteViews.RemoteResponse) mauricie.getTag(com.android.internal.R.id.fillInIntent)).getLaunchOptions(mauricie).first, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_home_fragment_region);
        // Page 1 is the second saved place, Mauricie.
        waitFor("Mauricie's page", () -> pager.getCurrentItem() == 1);
    }

    /** The row as the widget's list shows it. */
    private static View row(RemoteViewsService.RemoteViewsFactory factory, int position) {
        RemoteViews views = factory.getViewAt(position);
        // The collection-child flag makes apply keep each row's fill-in response on its view,
        // where the launch step reads it through getTag.
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        return views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }
}
