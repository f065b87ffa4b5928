package ca.jalvilia.sopfeu.center;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUser;
import ca.jalvilia.sopfeu.model.SPUserPlace;
import ca.jalvilia.sopfeu.widget.MyWidgetProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's saved places. Until the user signs up they are kept on the device (JSON in the
 * default SharedPreferences); a signed-up user's places are SPUserPlaces rows on the server.
 * A place is identified by its name. Every change also refreshes the home-screen widget.
 */
public class PlaceCenter {

    private static final String TAG = "PlaceCenter";
    private static final String USER_LOCAL_PLACES = "USER_LOCAL_PLACES";

    /**
     * Set while convectPlaceOnUserSignup is copying places, so a second call does not copy them
     * twice.
     */
    private static boolean isConverting = false;

    public interface OnGetLocalUserPlace {
        void onSuccess(ArrayList<SPLocalUserPlace> places);

        void onFail();
    }

    public interface OnAddPlace {
        void onSuccess();

        /**
         * message is meant for the user.
         */
        void onFail(String message);
    }

    public interface OnRemovePlace {
        /**
         * Called once the removal is over, also when it failed on the server (the error is only
         * logged).
         */
        void onRemoved();
    }

    // ============================================================================================
    // READ

    /**
     * Device places are delivered before this returns; server places once the query answers.
     */
    public static void getPlaces(Context context, final OnGetLocalUserPlace listener) {
        if (!SPUser.getInstance().isSignUp()) {
            ArrayList<SPLocalUserPlace> places = context == null ? new ArrayList<SPLocalUserPlace>() : readLocalPlaces(context);
            if (listener != null) listener.onSuccess(places);
            return;
        }

        userPlacesQuery().findInBackground(new FindCallback<SPUserPlace>() {
            @Override
            public void done(List<SPUserPlace> objects, ParseException e) {
                if (listener == null) return;
                if (e != null) {
                    Log.w(TAG, "getPlaces: " + e.getMessage());
                    listener.onFail();
                    return;
                }
                listener.onSuccess(toLocalPlaces(objects));
            }
        });
    }

    /**
     * Blocking version of getPlaces for background threads (the widget). Never null: a server
     * error gives an empty list.
     */
    public static ArrayList<SPLocalUserPlace> getPlacesSync(Context context) {
        if (!SPUser.getInstance().isSignUp()) {
            return context == null ? new ArrayList<SPLocalUserPlace>() : readLocalPlaces(context);
        }

        try {
            return toLocalPlaces(userPlacesQuery().find());
        } catch (ParseException e) {
            Log.w(TAG, "getPlacesSync: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    // ============================================================================================
    // WRITE

    /**
     * Saves the place. Fails with a message when the place has no region, when a place of the
     * same name is already saved, or when the server cannot save it. A place without a name takes
     * its region's name.
     */
    public static void addPlace(final Context context, final SPLocalUserPlace place, final OnAddPlace listener) {
        if (context == null || place == null) {
            if (listener != null) listener.onFail(context == null ? null : context.getString(R.string.general_error_message));
            return;
        }

        // Screens read regionID without a null check, so a place must have a region.
        if (place.regionID == null || place.regionID.isEmpty()) {
            if (listener != null) listener.onFail(context.getString(R.string.place_center_error_no_region));
            return;
        }

        if (place.name == null || place.name.trim().isEmpty()) {
            place.name = place.city;
        }

        getPlaces(context, new OnGetLocalUserPlace() {
            @Override
            public void onSuccess(ArrayList<SPLocalUserPlace> places) {
                if (places.contains(place)) {
                    if (listener != null) listener.onFail(context.getString(R.string.place_center_error_place_exists, place.name));
                    return;
                }

                if (SPUser.getInstance().isSignUp()) {
                    addServerPlace(context, place, listener);
                } else {
                    places.add(place);
                    writeLocalPlaces(context, places);
                    updateWidget(context);
                    if (listener != null) listener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (listener != null) listener.onFail(context.getString(R.string.general_error_message));
            }
        });
    }

    private static void addServerPlace(final Context context, final SPLocalUserPlace place, final OnAddPlace listener) {
        // createPlace reads the region's name, so the region itself is fetched first.
        place.getRegion(context, new SPLocalUserPlace.OnGetSPMRegion() {
            @Override
            public void onSuccess(SPMRegion region) {
                final SPUserPlace userPlace = SPUserPlace.createPlace(region, place.name, place.location);
                userPlace.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e != null) {
                            Log.w(TAG, "addPlace: " + e.getMessage());
                            if (listener != null) listener.onFail(e.getMessage() != null ? e.getMessage() : context.getString(R.string.general_error_message));
                            return;
                        }
                        place.spUserPlace = userPlace;
                        updateWidget(context);
                        if (listener != null) listener.onSuccess();
                    }
                });
            }

            @Override
            public void onFail() {
                if (listener != null) listener.onFail(context.getString(R.string.place_center_error_no_region));
            }
        });
    }

    /**
     * Removes the place with this place's name (or, for a server place read through getPlaces,
     * that very row).
     */
    public static void removePlace(final Context context, final SPLocalUserPlace place, final OnRemovePlace listener) {
        if (context == null || place == null) {
            if (listener != null) listener.onRemoved();
            return;
        }

        if (!SPUser.getInstance().isSignUp()) {
            ArrayList<SPLocalUserPlace> places = readLocalPlaces(context);
            // equals compares names, so this removes the saved copy of the place.
            while (places.remove(place)) {
                // keep removing in case the name was saved more than once
            }
            writeLocalPlaces(context, places);
            updateWidget(context);
            if (listener != null) listener.onRemoved();
            return;
        }

        final DeleteCallback deleteCallback = new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    Log.w(TAG, "removePlace: " + e.getMessage());
                }
                updateWidget(context);
                if (listener != null) listener.onRemoved();
            }
        };

        if (place.spUserPlace != null && place.spUserPlace.getObjectId() != null) {
            place.spUserPlace.deleteInBackground(deleteCallback);
            return;
        }

        // A place passed between screens (Parcels) has lost its server row; find it by name.
        userPlacesQuery().whereEqualTo("name", place.name).findInBackground(new FindCallback<SPUserPlace>() {
            @Override
            public void done(List<SPUserPlace> objects, ParseException e) {
                if (e != null || objects == null || objects.isEmpty()) {
                    deleteCallback.done(e);
                    return;
                }
                ParseObject.deleteAllInBackground(objects, deleteCallback);
            }
        });
    }

    /**
     * Renames the place called oldName. Nothing changes when the new name is empty, equal to the
     * old one or already used by another place.
     */
    public static void updatePlaceName(final Context context, final String oldName, String newName) {
        if (context == null || oldName == null || newName == null) return;
        final String name = newName.trim();
        if (name.isEmpty() || name.equals(oldName)) return;

        if (!SPUser.getInstance().isSignUp()) {
            ArrayList<SPLocalUserPlace> places = readLocalPlaces(context);
            if (indexOfName(places, name) >= 0) return;
            int index = indexOfName(places, oldName);
            if (index < 0) return;
            places.get(index).setName(name);
            writeLocalPlaces(context, places);
            updateWidget(context);
            return;
        }

        userPlacesQuery().findInBackground(new FindCallback<SPUserPlace>() {
            @Override
            public void done(List<SPUserPlace> objects, ParseException e) {
                if (e != null || objects == null) {
                    if (e != null) Log.w(TAG, "updatePlaceName: " + e.getMessage());
                    return;
                }
                List<SPUserPlace> renamed = new ArrayList<>();
                for (SPUserPlace userPlace : objects) {
                    if (name.equals(userPlace.getName())) return;
                    if (oldName.equals(userPlace.getName())) renamed.add(userPlace);
                }
                if (renamed.isEmpty()) return;
                for (SPUserPlace userPlace : renamed) {
                    userPlace.setName(name);
                }
                ParseObject.saveAllInBackground(renamed, new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e != null) Log.w(TAG, "updatePlaceName: " + e.getMessage());
                        updateWidget(context);
                    }
                });
            }
        });
    }

    /**
     * Once the user has signed up (or logged in), copies the device's places to the server, skipping
     * names the account already has, and clears the device list when the copy is saved. Does
     * nothing for a user who is not signed up or when the device has no places.
     */
    public static void convectPlaceOnUserSignup(final Context context) {
        if (context == null || !SPUser.getInstance().isSignUp() || isConverting) return;

        final ArrayList<SPLocalUserPlace> localPlaces = readLocalPlaces(context);
        if (localPlaces.isEmpty()) return;

        isConverting = true;

        ArrayList<String> regionIds = new ArrayList<>();
        for (SPLocalUserPlace place : localPlaces) {
            if (place.regionID != null && !place.regionID.isEmpty()) regionIds.add(place.regionID);
        }

        ParseQuery.getQuery(SPMRegion.class).whereContainedIn("objectId", regionIds).findInBackground(new FindCallback<SPMRegion>() {
            @Override
            public void done(List<SPMRegion> regions, ParseException e) {
                if (e != null) {
                    Log.w(TAG, "convectPlaceOnUserSignup: " + e.getMessage());
                    isConverting = false;
                    return;
                }
                final Map<String, SPMRegion> regionById = new HashMap<>();
                for (SPMRegion region : regions) {
                    regionById.put(region.getObjectId(), region);
                }

                userPlacesQuery().findInBackground(new FindCallback<SPUserPlace>() {
                    @Override
                    public void done(List<SPUserPlace> existing, ParseException e) {
                        if (e != null) {
                            Log.w(TAG, "convectPlaceOnUserSignup: " + e.getMessage());
                            isConverting = false;
                            return;
                        }
                        ArrayList<SPLocalUserPlace> serverPlaces = toLocalPlaces(existing);

                        List<SPUserPlace> toSave = new ArrayList<>();
                        for (SPLocalUserPlace place : localPlaces) {
                            SPMRegion region = regionById.get(place.regionID);
                            // A place whose region no longer exists cannot become a server row.
                            if (region == null || serverPlaces.contains(place)) continue;
                            toSave.add(SPUserPlace.createPlace(region, place.name, place.location));
                            serverPlaces.add(place);
                        }

                        ParseObject.saveAllInBackground(toSave, new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                isConverting = false;
                                if (e != null) {
                                    // The device list is kept, so the next call tries again.
                                    Log.w(TAG, "convectPlaceOnUserSignup: " + e.getMessage());
                                    return;
                                }
                                writeLocalPlaces(context, new ArrayList<SPLocalUserPlace>());
                                updateWidget(context);
                            }
                        });
                    }
                });
            }
        });
    }

    // ============================================================================================
    // WIDGET

    /**
     * Asks every MyWidgetProvider widget to update and to reload its list.
     */
    public static void updateWidget(Context context) {
        if (context == null) return;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
            if (appWidgetManager == null) return;

            int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(appContext, MyWidgetProvider.class));

            Intent intent = new Intent(appContext, MyWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            appContext.sendBroadcast(intent);

            if (widgetIds != null && widgetIds.length > 0) {
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.listview_widget);
            }
        } catch (RuntimeException e) {
            // A missing widget service must not break the change that triggered the update.
            Log.w(TAG, "updateWidget: " + e);
        }
    }

    // ============================================================================================
    // HELPERS

    private static ParseQuery<SPUserPlace> userPlacesQuery() {
        return ParseQuery.getQuery(SPUserPlace.class)
                .whereEqualTo("user", ParseUser.getCurrentUser())
                .include("region")
                .orderByAscending("createdAt");
    }

    private static ArrayList<SPLocalUserPlace> toLocalPlaces(List<SPUserPlace> userPlaces) {
        ArrayList<SPLocalUserPlace> places = new ArrayList<>();
        if (userPlaces == null) return places;
        for (SPUserPlace userPlace : userPlaces) {
            places.add(new SPLocalUserPlace(userPlace));
        }
        return places;
    }

    private static int indexOfName(List<SPLocalUserPlace> places, String name) {
        for (int i = 0; i < places.size(); i++) {
            if (name.equals(places.get(i).getName())) return i;
        }
        return -1;
    }

    private static synchronized ArrayList<SPLocalUserPlace> readLocalPlaces(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(USER_LOCAL_PLACES, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<SPLocalUserPlace>>() {}.getType());
    }

    private static synchronized void writeLocalPlaces(Context context, ArrayList<SPLocalUserPlace> places) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(USER_LOCAL_PLACES, new Gson().toJson(places))
                .commit();
    }
}
