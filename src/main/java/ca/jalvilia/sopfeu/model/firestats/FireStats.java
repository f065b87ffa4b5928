/*
 * Gson model pairing the intensive and nordique statistics, each a FireStatsNumber under its JSON
 * key.
 */
package ca.jalvilia.sopfeu.model.firestats;

import com.google.gson.annotations.SerializedName;

public class FireStats {
    @SerializedName("intensive")
    public FireStatsNumber intensive;

    @SerializedName("nordique")
    public FireStatsNumber nordique;

    public static final String DATE_FORMAT = "";
}
