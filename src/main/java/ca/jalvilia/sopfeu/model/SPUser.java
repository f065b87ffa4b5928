/*
 * Keeps the signed-in user's account fields on the Parse current user, and keeps per-device
 * reading state in the default SharedPreferences. The account getters and setters read
 * ParseUser.getCurrentUser() on each call. When nobody is signed in, the setters do nothing and
 * the getters return an empty string. Read fire ids and read preventive-measure ids are stored as
 * JSON arrays under two separate keys; the mark-as-read and unread-count methods both go through
 * saveArray and getArray. The geofencing place is stored as one Gson JSON string under its own
 * key.
 */
package ca.jalvilia.sopfeu.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SPUser {

    /**
     * Created once, eagerly. It holds no fields, so every answer comes from the Parse current user
     * at the moment of the call.
     */
    private static SPUser ourInstance = new SPUser();

    public static SPUser getInstance() {
        return ourInstance;
    }

    private SPUser() {
    }

    public ParseUser getUser(){
        return ParseUser.getCurrentUser();
    }

    public boolean isSignUp(){
        return ParseUser.getCurrentUser() != null;
    }

    public String getUserEmail(){
        // Returns an empty string rather than null when signed out; with a user, the stored email
        // is returned unchanged.
        if(ParseUser.getCurrentUser() == null) return "";
        return ParseUser.getCurrentUser().getEmail();
    }

    public void setUserEmail(String email){
        if(ParseUser.getCurrentUser() == null) return;
        ParseUser.getCurrentUser().setEmail(email);
    }

    public String getUserName(){
        if(ParseUser.getCurrentUser() == null) return "";
        return ParseUser.getCurrentUser().getString("name");
    }

    public void setUserName(String name){
        if(ParseUser.getCurrentUser() == null) return;
        ParseUser.getCurrentUser().put("name",name);
    }


    /**
     * Does nothing when signed out. A null region removes the column and saves. Otherwise it saves
     * only when the region id changes, so repeated calls with the same region cause no write.
     * Saves run in the background and their result is not checked.
     */
    public static void setFollowingRegion(SPMRegion followingRegion){
        if(SPUser.getInstance().isSignUp()) {
            ParseUser user = ParseUser.getCurrentUser();
            if(followingRegion == null){
                user.remove("followingRegion");
                user.saveInBackground();
            }else{
                Object o = user.get("followingRegion");
                SPMRegion oldRegion = null;
                if(o != null && o instanceof SPMRegion) oldRegion = (SPMRegion)o;
                // -1 marks an absent id on either side. Example: a stored id 4 and a new id 4 skip
                // the save, while a new id 7 replaces it. If neither region has a regionId, both
                // stay -1 and nothing is saved.
                int oldRegionId = -1;
                if(oldRegion != null && oldRegion.has("regionId") && oldRegion.getRegionId() != null)
                    oldRegionId = oldRegion.getRegionId();
                int newRegionId = -1;
                if(followingRegion.has("regionId") && followingRegion.getRegionId() != null)
                    newRegionId = followingRegion.getRegionId();
                if(oldRegionId != newRegionId){
                    user.put("followingRegion",followingRegion);
                    user.saveInBackground();
                }
            }
        }
    }


    /*
        USER FIRE STATUS
    */
    private static final String USER_READED_FIRE_ID = "USER_READED_FIRE_ID";
    /**
     * Preference keys for the two read lists; each holds a JSON array of Parse object ids.
     */
    private static final String USER_READED_PREVENTIVE_MESEAURE_ID = "USER_READED_PREVENTIVE_MESEAURE_ID";

    /**
     * Replaces the whole list under key and writes it synchronously with commit, so a getArray
     * right after sees the new list.
     */
    public static void saveArray(Context context, String key, ArrayList<String> array) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        JSONArray a = new JSONArray(array);
        prefsEditor.remove(key);
        prefsEditor.putString(key, a.toString());
        prefsEditor.commit();
    }

    /**
     * Gives an empty list when the key was never saved or when the stored text is not a valid JSON
     * array. Otherwise it returns the elements as strings, in saved order.
     */
    public static ArrayList<String> getArray(Context context, String key) {
        ArrayList<String> urls = new ArrayList<>();
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "NOPREFSAVED");
        // The default string marks a missing key. matches is a regex test, but this pattern has no
        // special characters, so it acts as a full equality check.
        if (json.matches("NOPREFSAVED")) {
            return new ArrayList<> ();
        } else {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.getString(i);
                    urls.add(url);
                }

            } catch (JSONException e) {
                return new ArrayList<> ();
            }
        }
        return urls;
    }

    /**
     * Reads, changes and rewrites the whole id list. The contains check keeps each id once, so
     * marking the same fire twice leaves the list unchanged.
     */
    public static  void setUserReadFire(Context context,SPFire fire){
        ArrayList<String> array = getArray(context,USER_READED_FIRE_ID);
        if(!array.contains(fire.getObjectId())) array.add(fire.getObjectId());
        saveArray(context,USER_READED_FIRE_ID, array);
    }

    public static ArrayList<String> getReadedFire(Context context){
        return getArray(context, USER_READED_FIRE_ID);
    }

    /**
     * Counts the entries of fires whose object id is not in the read list. Example: read ids [a,
     * b] and fires a, c, d give 2. A fire listed twice counts twice if it is unread.
     */
    public static int getNumberOfUnReadFire(Context context,List<SPFire> fires){
        ArrayList<String> array = getArray(context,USER_READED_FIRE_ID);
        int count = 0;
        for(SPFire f : fires){
            if(!array.contains(f.getObjectId())) count++;
        }
        return count;
    }


    /*
       USER PREVENTIVE MEASURE STATUS
     */
    public static  void setUserReadMesurePreventive(Context context,SPMMesurePreventive mesure){
        // Same read-and-rewrite as for fires, but under the measure key, so the two lists stay
        // separate.
        ArrayList<String> array = getArray(context,USER_READED_PREVENTIVE_MESEAURE_ID);
        if(!array.contains(mesure.getObjectId())) array.add(mesure.getObjectId());
        saveArray(context,USER_READED_PREVENTIVE_MESEAURE_ID, array);
    }

    public static ArrayList<String> getReadedMesureId(Context context){
        return getArray(context, USER_READED_PREVENTIVE_MESEAURE_ID);
    }

    public static int getNumberOfUnreadMesure(Context context, List<SPMMesurePreventive> mesures){
        ArrayList<String> array = getArray(context,USER_READED_PREVENTIVE_MESEAURE_ID);
        int count = 0;
        for(SPMMesurePreventive f : mesures){
            if(!array.contains(f.getObjectId())) count++;
        }
        return count;
    }

    /*
        Geofencing user notification
     */

    private static final String USER_GEOFENCING_REGION = "USER_GEOFENCING_REGION";
    public static void setGeofencingRegion(Context context, SPLocalUserPlace geofencingLocalRegion) {
        // A null place writes a null value here and then still goes on to the Gson write below.
        if(geofencingLocalRegion == null){
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(USER_GEOFENCING_REGION,null)
                    .commit();
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(geofencingLocalRegion);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(USER_GEOFENCING_REGION,jsonString)
                .commit();
    }

    /**
     * Returns null for a null context or when nothing was stored; otherwise Gson rebuilds the
     * place from the saved JSON.
     */
    public static SPLocalUserPlace getGeoFencingRegino(Context context) {
        if(context == null) return null;
        Gson gson = new Gson();
        String jsonString = PreferenceManager.getDefaultSharedPreferences(context).getString(USER_GEOFENCING_REGION,null);
        if(jsonString == null) return null;
        return gson.fromJson(jsonString, SPLocalUserPlace.class);
    }

}
