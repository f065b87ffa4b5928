/*
 * Gson model of the payload alert: the loc-key string and its loc-args list.
 */
package ca.jalvilia.sopfeu.model.receiveNotification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SPReceiveNotificationAlert {

    @SerializedName("loc-key")
    public String locKey;

    @SerializedName("loc-args")
    public ArrayList<String> args;

    /**
     * Returns an empty string when the list is missing or too short. Example: with args ["a"],
     * this gives "a" and getSecondArgs gives "".
     */
    public String getFirstArgs(){
        if(args == null) return "";
        if(args.size() > 0) return args.get(0);
        return "";
    }

    public String getSecondArgs(){
        if(args == null) return "";
        if(args.size() > 1) return args.get(1);
        return "";
    }


}
