package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.viewpager.widget.ViewPager;

import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.widget.MyWidgetProvider;
import ca.jalvilia.sopfeu.widget.WidgetService;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the widget's list or empty view, its rows, and a row opening the app on its place. */
public class WidgetTest extends AppTestCase {

    @Test
    public void listsSavedPlacesWithTheirDangerAndWeatherAndOpensTheRowsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals(View.GONE, widget.findViewById(R.id.listview_widget).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.framelayout_widget_empty).getVisibility());

        add("Abitibi", "Camp", new LatLng(48.1, -77.8));
        add("Mauricie", "Trail", new LatLng(46.8, -73.0));
        widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.listview_widget).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.framelayout_widget_empty).getVisibility());

        Intent service = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(WidgetService.class).onGetViewFactory(service);
        factory.onCreate();
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());
        View camp = row(factory, 0);
        assertEquals("[Camp, High, 24°C, 13km/h SW, 35%]", texts(camp).toString());
        View trail = row(factory, 1);
        assertEquals("[Trail, " + app.getString(R.string.layout_widget_unavailable) + "]", texts(trail).toString());

        View trailRow = trail.findViewById(R.id.framelayout_widget_list_item);
        Intent fillIn = ((RemoteViews.RemoteResponse) trailRow.getTag(com.android.internal.R.id.fillInIntent))
                .getLaunchOptions(trailRow).first;
        Intent open = new Intent(app, MainActivity.class);
        open.fillIn(fillIn, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        waitFor("Trail's page", () -> activity.findViewById(R.id.viewpager_home_fragment_region) != null
                && ((ViewPager) activity.findViewById(R.id.viewpager_home_fragment_region)).getCurrentItem() == 1);
    }

    /** The row as the widget host shows it: applied as a child of the collection. */
    private static View row(RemoteViewsService.RemoteViewsFactory factory, int position) {
        RemoteViews views = factory.getViewAt(position);
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        return views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static void add(String region, String name, LatLng position) throws Exception {
        SPMRegion spmRegion = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("name", region).getFirst();
        final boolean[] done = new boolean[1];
        PlaceCenter.addPlace(RuntimeEnvironment.getApplication(), new SPLocalUserPlace(spmRegion, name, position),
                new PlaceCenter.OnAddPlace() {
                    public void onSuccess() { done[0] = true; }
                    public void onFail(String message) { throw new AssertionError(message); }
                });
        waitFor("addPlace", () -> done[0]);
    }
}
