/*
 * Supplies the rows of the widget's list. onDataSetChanged does all the loading with blocking
 * calls: it reads the saved places, looks up each place's region in Parse, fetches weather through
 * a cloud function, and reads the region's danger index. It keeps only the places for which every
 * displayed value was found. getCount and getViewAt then read cellDataList, which holds the result
 * of the last reload. ParseData holds one place's partial results during a reload, and CellData
 * holds one finished row.
 */
package ca.jalvilia.sopfeu.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMIndice;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.weather.Weather;
import ca.jalvilia.sopfeu.model.weather.WeatherForecast;

import com.google.gson.GsonBuilder;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    /**
     * Read from the service intent; it is INVALID_APPWIDGET_ID when the extra is absent.
     */
    private int appWidgetId;

    /**
     * The rows shown by the list; each row's index is both its list position and its item id.
     */
    ArrayList<CellData> cellDataList = new ArrayList<>();

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override public int getCount()
    {
        return cellDataList.size();
    }

    @Override public void onCreate()
    {
    }

    /**
     * The widget manager calls this after notifyAppWidgetViewDataChanged, and it may do long work
     * before the list redraws. The blocking Parse calls below depend on that.
     */
    @Override
    public void onDataSetChanged() {
        Log.wtf("SOPFEU_WIDGET", "onDataSetChanged");
        // user places
        ArrayList<ParseData> parseDatas = new ArrayList<>();
        // Synchronous counterpart of the provider's getPlaces; its result is used below without a
        // null check.
        ArrayList<SPLocalUserPlace> localUserPlaces = PlaceCenter.getPlacesSync(context);
        Log.wtf("SOPFEU_WIDGET", "local user places found : " + localUserPlaces.size());
        for (SPLocalUserPlace localUserPlace : localUserPlaces) {
            ParseData parseData = new ParseData();
            parseData.spLocalUserPlace = localUserPlace;
            parseDatas.add(parseData);
        }

        // region for local user places
        for (ParseData parseData : parseDatas) {
            // region for local user place
            if (parseData.spLocalUserPlace != null) {
                // The region is matched by an objectId equal to the place's regionID. Only the
                // first result is kept, and any error leaves spmRegion null.
                ParseQuery<SPMRegion> spmRegionParseQuery = ParseQuery.getQuery(SPMRegion.class).whereEqualTo("objectId", parseData.spLocalUserPlace.regionID);
                Log.wtf("SOPFEU_WIDGET", "try to get local user place region");
                try {
                    List<SPMRegion> spmRegions = spmRegionParseQuery.find();
                    if (spmRegions.size() > 0) {
                        Log.wtf("SOPFEU_WIDGET", "success");
                        parseData.spmRegion = spmRegions.get(0);
                    } else {
                        Log.wtf("SOPFEU_WIDGET", "failure");
                    }
                } catch (Exception e) {
                    Log.wtf("SOPFEU_WIDGET", "get local user place region exception : " + e);
                }
            }
        }

        // get weather data
        for (ParseData parseData : parseDatas) {
            // The place's own location is preferred and the region's location is the fallback.
            // With neither, no weather is fetched.
            Location location = parseData.spLocalUserPlace == null ? null : parseData.spLocalUserPlace.getLocation();
            if (location == null)
                location = parseData.spmRegion == null ? null : parseData.spmRegion.getLocation();
            if (location != null) {
                Map<String, Double> params = new HashMap<>();
                params.put("lat", location.getLatitude());
                params.put("lon", location.getLongitude());
                String val = null;
                try {
                    val = ParseCloud.callFunction("GetWeatherForLocation", params);
                    // The cloud function returns a JSON string, which is parsed into Weather; its
                    // dates must follow the pattern given here.
                    parseData.weather = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeNulls().create().fromJson(val, Weather.class);
                } catch (ParseException e) {
                    Log.wtf("SOPFEU_WIDGET", "get region weather exception : " + e);
                }
            }
            if (parseData.spmRegion != null) {
                // getFirst throws ParseException when no index matches, which leaves spmIndice
                // null.
                ParseQuery<SPMIndice> indiceParseQuery = ParseQuery.getQuery(SPMIndice.class).whereEqualTo("regionId", parseData.spmRegion.getRegionId());
                try {
                    parseData.spmIndice = indiceParseQuery.getFirst();
                } catch (ParseException e) {
                    Log.wtf("SOPFEU_WIDGET", "get region indice exception : " + e);
                }
            }
        }

        // The list is cleared only after every fetch is done, so the old rows stay in place until
        // the new ones are ready.
        cellDataList.clear();
        for (ParseData parseData : parseDatas) {
            if (parseData != null) {
                String title = parseData.spLocalUserPlace == null ? null : parseData.spLocalUserPlace.getName();
                Integer indice = parseData.spmIndice == null ? null : parseData.spmIndice.getIndice();
                WeatherForecast toDayWeatherForecast = parseData.weather == null ? null : parseData.weather.toDay;
                String temperature = toDayWeatherForecast == null || toDayWeatherForecast.temperature == null ? null : toDayWeatherForecast.temperature + "°C";
                String humidity =  toDayWeatherForecast == null || toDayWeatherForecast.humidity == null ? null : toDayWeatherForecast.humidity + "%";
                String windSpeed = toDayWeatherForecast == null ? null : toDayWeatherForecast.getWindSpeed();
                String windCode = toDayWeatherForecast == null ? null : toDayWeatherForecast.windCode;
                // Example: windSpeed 12.6 gives "13" and windCode "NE" gives "13km/h NE".
                // Likewise, temperature "21" gives "21°C" and humidity 40 gives "40%".
                String wind = windSpeed == null || windCode == null ? null : String.valueOf(windSpeed + "km/h " + windCode);
                String objectId = parseData.spmRegion == null ? null : parseData.spmRegion.getObjectId();

                // A place that lacks any value is dropped, so list positions can differ from the
                // order of the saved places. objectId needs a region to have been found, and
                // indice needs that region's index.
                if (title != null && indice != null && temperature != null && humidity != null && wind != null && objectId != null)
                    cellDataList.add(new CellData(title, indice, temperature, humidity, wind, objectId));
            }
        }
    }

    @Override public void onDestroy()
    {
        cellDataList.clear();
    }

    /**
     * Returning null lets the list use its default loading view.
     */
    @Override public RemoteViews getLoadingView()
    {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Log.wtf("SOPFEU_WIDGET", "getViewAt : " + position);
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.widget_view_list_item);

        // An out-of-range position yields null, which draws blank text and the unavailable layout
        // instead of throwing.
        CellData cellData = position >= 0 && position < cellDataList.size() ? cellDataList.get(position) : null;

        rv.setTextViewText(R.id.textview_widget_list_item_title, cellData == null ? "" : cellData.title);
        rv.setTextViewText(R.id.textview_widget_region_unavailable_name, cellData == null ? "" : cellData.title);
        rv.setTextViewText(R.id.textview_widget_list_item_niveau, cellData == null ? "" : SPMIndice.getDisplayIndice(context, cellData.indice));
        // INDICE_NB shows the unavailable block. The list item and weather blocks are set to
        // INVISIBLE rather than GONE, so they keep their space.
        if (cellData == null || cellData.indice == SPMIndice.INDICE_NB) {
            rv.setViewVisibility(R.id.linearlayout_widget_unavailable, View.VISIBLE);
            rv.setViewVisibility(R.id.linearlayout_widget_list_itme, View.INVISIBLE);
            rv.setViewVisibility(R.id.linearlayout_region_danger_view_weather, View.INVISIBLE);
        } else {
            rv.setViewVisibility(R.id.linearlayout_widget_unavailable, View.GONE);
            rv.setViewVisibility(R.id.linearlayout_widget_list_itme, View.VISIBLE);
            rv.setViewVisibility(R.id.linearlayout_region_danger_view_weather, View.VISIBLE);
        }

        // The low gauge is the default, and it stays for any index value not listed in the switch.
        int imageRessource = R.drawable.gradateur_low;
        if (cellData != null) {
            switch (cellData.indice) {
                case SPMIndice.INDICE_LOW:
                    imageRessource = R.drawable.gradateur_low;
                    break;
                case SPMIndice.INDICE_MODERATE:
                    imageRessource = R.drawable.gradateur_moderate;
                    break;
                case SPMIndice.INDICE_HIGH:
                    imageRessource = R.drawable.gradateur_high;
                    break;
                case SPMIndice.INDICE_VERY_HIGH:
                    imageRessource = R.drawable.gradateur_veryhigh;
                    break;
                case SPMIndice.INDICE_EXTREM:
                    imageRessource = R.drawable.gradateur_extreme;
                    break;
            }
        }

        rv.setImageViewResource(R.id.imageview_widget_list_item_img, imageRessource);

        rv.setTextViewText(R.id.textview_widget_region_danger_view_temperature, cellData == null ? "" : cellData.temperature);
        rv.setTextViewText(R.id.textview_widget_region_danger_view_humidity, cellData == null ? "" : cellData.humidity);
        rv.setTextViewText(R.id.textview_widget_region_danger_view_wind, cellData == null ? "" : cellData.wind);

        // The fill-in intent is merged into the provider's template PendingIntent, so tapping a
        // row opens MainActivity carrying this region's objectId. Blank rows get no click.
        Intent intent = new Intent();
        if (cellData != null) {
            intent.putExtra(MyWidgetProvider.EXTRA_LIST_VIEW_ROW_NUMBER, cellData.objectId);
            rv.setOnClickFillInIntent(R.id.framelayout_widget_list_item, intent);
        }
        return rv;
    }

    /**
     * All rows use the single widget_view_list_item layout.
     */
    @Override public int getViewTypeCount()
    {
        return 1;
    }

    @Override public long getItemId(int position)
    {
        return position;
    }

    @Override public boolean hasStableIds()
    {
        // Ids are positions, which shift when a place's row is dropped.
        return false;
    }

    /**
     * One displayable row; onDataSetChanged creates it only when all six values are non-null.
     */
    class CellData {
        String title;
        int indice;
        String temperature;
        String humidity;
        String wind;
        String objectId;

        public CellData(String title, int indice, String temperature, String humidity, String wind, String objectId) {
            this.title = title;
            this.indice = indice;
            this.temperature = temperature;
            this.humidity = humidity;
            this.wind = wind;
            this.objectId = objectId;
        }
    }

    /**
     * One place's results during a reload; each field stays null when its lookup fails.
     */
    class ParseData {
        SPLocalUserPlace spLocalUserPlace;
        SPMRegion spmRegion;
        SPMIndice spmIndice;
        Weather weather;
    }

}
