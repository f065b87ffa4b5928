/*
 * Refreshes each home-screen widget instance. It builds the widget layout and makes taps on list
 * rows, or on the empty-state frame, open MainActivity. It binds the list to WidgetService, which
 * creates the factory that fills the rows. It then asks PlaceCenter for the saved places and, in
 * the callback, shows either the list or the empty frame. Finally it pushes the views and tells
 * the manager that the list data changed, which makes the factory reload.
 */
package ca.jalvilia.sopfeu.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;

import java.util.ArrayList;

public class MyWidgetProvider extends AppWidgetProvider {

    /**
     * Extra key under which each row's fill-in intent carries the region objectId when that row is
     * tapped.
     */
    public static final String EXTRA_LIST_VIEW_ROW_NUMBER = "EXTRA_LIST_VIEW_ROW_NUMBER";

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int widgetId : appWidgetIds) {
            final RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every widget share one PendingIntent.
            // Each row's fill-in extras are merged into it when the row is clicked.
            PendingIntent piListViewTemplate = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            // Set the pending intent for the list view template
            rv.setPendingIntentTemplate(R.id.listview_widget, piListViewTemplate);
            rv.setOnClickPendingIntent(R.id.framelayout_widget_empty, piListViewTemplate);

            Intent svcIntent = new Intent(context, WidgetService.class);

            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Writing the intent into its own data URI makes the intents for different widget ids
            // compare as unequal, because Intent equality ignores extras. Without this, the system
            // could reuse one adapter for all widgets.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            rv.setRemoteAdapter(R.id.listview_widget, svcIntent);

            // rv and widgetId are captured fresh on each loop pass, so each callback updates only
            // its own widget.
            PlaceCenter.getPlaces(context, new PlaceCenter.OnGetLocalUserPlace() {
                @Override
                public void onSuccess(ArrayList<SPLocalUserPlace> localUserPlaces) {
                    Log.wtf("SOPFEU_WIDGET", "loading place : " + localUserPlaces);
                    if (localUserPlaces != null && localUserPlaces.size() > 0) {
                        rv.setViewVisibility(R.id.listview_widget, View.VISIBLE);
                        rv.setViewVisibility(R.id.framelayout_widget_empty, View.GONE);
                    } else {
                        rv.setViewVisibility(R.id.listview_widget, View.GONE);
                        rv.setViewVisibility(R.id.framelayout_widget_empty, View.VISIBLE);
                    }

                    appWidgetManager.updateAppWidget(widgetId, rv);
                    appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.listview_widget);
                }

                @Override
                public void onFail() {
                    // On failure the views are pushed without any change to visibility, so the
                    // layout keeps its default state.
                    appWidgetManager.updateAppWidget(widgetId, rv);
                    appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.listview_widget);
                }

            });
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
