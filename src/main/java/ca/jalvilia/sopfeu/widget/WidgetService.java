/*
 * Gives the widget list a new WidgetRemoteViewsFactory, bound to the application context and to
 * the intent that carries the widget id.
 */
package ca.jalvilia.sopfeu.widget;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService
{
    @Override public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        Log.wtf("SOPFEU_WIDGET", "Service");
        return new WidgetRemoteViewsFactory(getApplicationContext(), intent);
    }
}
