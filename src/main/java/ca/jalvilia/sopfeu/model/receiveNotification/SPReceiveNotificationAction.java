/*
 * Gson model of the payload's action: a name and an id, both strings.
 */
package ca.jalvilia.sopfeu.model.receiveNotification;

import com.google.gson.annotations.SerializedName;

public class SPReceiveNotificationAction {

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;
}
