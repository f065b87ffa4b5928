/*
 * Parse object for a notification record tied to the current device installation and the current
 * user. createNotification builds a new, unsaved record that only the current user can read or
 * write. The getters read back its location, its type string and the linked region or fire.
 */
package ca.jalvilia.sopfeu.model;

import com.parse.ParseACL;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("SPUserNotification")
public class SPUserNotification extends ParseObject {

    public static final String TYPE_FIRE = "fire";
    public static final String TYPE_FIRE_NEAR_ME = "fireNearMe";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_PRESSE = "presse";
    public static final String TYPE_MESURE = "measures";
    public static final String TYPE_PLACE = "place";

    /**
     * Returns the object without saving it. The ACL turns off public read and grants read and
     * write to the current user only.
     */
    public static SPUserNotification createNotification(){
        ParseACL acl = new ParseACL();
        acl.setPublicReadAccess(false);
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
        SPUserNotification notification = ParseObject.create(SPUserNotification.class);
        notification.put("installation",ParseInstallation.getCurrentInstallation());
        notification.put("user",SPUser.getInstance().getUser());
        notification.setACL(acl);
        return notification;
    }

    public ParseGeoPoint getLocation(){
        return getParseGeoPoint("location");
    }

    public String getType(){
        return getString("type");
    }

    /**
     * The casts expect the "region" and "fire" columns to hold SPMRegion and SPFire objects; an
     * unset column gives null.
     */
    public SPMRegion getRegion(){
        return (SPMRegion) getParseObject("region");
    }

    public SPFire getFire(){
        return (SPFire) getParseObject("fire");
    }
}
