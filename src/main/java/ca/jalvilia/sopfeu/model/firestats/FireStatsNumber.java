/*
 * Gson model for one set of fire counts, hectares and their percentages, with an optional nested
 * average of the same shape.
 */
package ca.jalvilia.sopfeu.model.firestats;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class FireStatsNumber {

    @SerializedName("fires")
    public double fires;

    @SerializedName("firePurcentage")
    public double firePurcentage;

    @SerializedName("hectares")
    public double hectares;

    @SerializedName("hectaresPurcentage")
    public double hectaresPurcentage;

    @SerializedName("average")
    public FireStatsNumber average;

    /**
     * Whole values print with no fraction, other values through Double.toString. Example: 12.0
     * gives "12" and 12.5 gives "12.5". getHectare works the same way.
     */
    public String getFires(){
        if(fires == (long)fires)
            return String.format(Locale.CANADA_FRENCH,"%d",(long)fires);
        return String.format(Locale.CANADA_FRENCH,"%s",fires);
    }

    public String getHectare(){
        if(hectares == (long)hectares)
            return String.format(Locale.CANADA_FRENCH,"%d",(long)hectares);
        return String.format(Locale.CANADA_FRENCH,"%s",hectares);

    }

}
