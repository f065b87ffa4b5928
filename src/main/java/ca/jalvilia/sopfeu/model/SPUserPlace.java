/*
 * Parse object for a named place saved by the user, holding a city name, a region pointer and a
 * geographic point. createPlace builds an unsaved place that only the current user can see, and it
 * always sets a location. The accessors read those columns back.
 */
package ca.jalvilia.sopfeu.model;

import android.location.Location;

import com.parse.ParseACL;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("SPUserPlaces")
public class SPUserPlace extends ParseObject {
    /**
     * The location falls back in this order: the given location, then the region's own location,
     * then (0,0). Example: with no location and a region that has no coordinates, the point is
     * latitude 0, longitude 0.
     */
    public static SPUserPlace createPlace(SPMRegion region,String name,Location location){

        //setup des ACL pour la création
        ParseACL acl = new ParseACL();
        acl.setPublicReadAccess(false);
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);

        SPUserPlace place = new SPUserPlace();
        place.put("user",SPUser.getInstance().getUser());
        place.setACL(acl);
        // The city name is copied from the region when one is given, so getCity reads a plain
        // string column.
        if (region!=null) {
            place.put("city", region.getName());
        }
        place.put("name",name);
        place.put("region",region);


        if (location!=null){
            place.put("location", new ParseGeoPoint(location.getLatitude(),location.getLongitude()));
        } else if (region!=null && region.getLocation()!=null) {
            place.put("location", new ParseGeoPoint(region.getLocation().getLatitude(),region.getLocation().getLongitude()));
        } else {
            place.put("location", new ParseGeoPoint(0,0));
        }
        return place;
    }

    public String getCity(){
        return getString("city");
    }

    public String getName(){
        return getString("name");
    }

    public void setName(String name){
        put("name",name);
    }


    public SPMRegion getRegion(){
        return (SPMRegion) getParseObject("region");
    }

    public ParseGeoPoint getLocation(){
        return getParseGeoPoint("location");
    }

    /**
     * createPlace never sets "notification", so a newly created place returns null here.
     */
    public SPUserNotification getUserNotification(){
       return (SPUserNotification) getParseObject("notification");
    }

}
