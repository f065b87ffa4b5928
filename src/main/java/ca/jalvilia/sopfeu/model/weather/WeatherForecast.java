/*
 * Holds one day's forecast as filled in by Gson and turns its raw fields into display values: a
 * rounded wind speed, localized day labels built from the "yyyy-MM-dd" day string, and a drawable
 * resource id for the icon code. The widget factory reads temperature, humidity and windCode
 * directly, and calls getWindSpeed, to build each list row. Day and month names come from the
 * device's default locale, so the label text changes with the user's language.
 */
package ca.jalvilia.sopfeu.model.weather;

import android.util.Log;

import ca.jalvilia.sopfeu.R;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherForecast {
    @SerializedName("day")
    public String day;
    @SerializedName("temperature")
    public String temperature;
    @SerializedName("weatherIcon")
    public String weatherIcon;
    @SerializedName("humidity")
    public Integer humidity;
    @SerializedName("windDirection")
    public float windDirection;
    @SerializedName("windSpeed")
    public float windSpeed;
    @SerializedName("windCode")
    public String windCode;
    @SerializedName("code")
    public Integer code;
    @SerializedName("lastupdate")
    public Date lastupdate;

    /**
     * The no-argument constructor lets Gson create the object before it sets the fields.
     */
    public WeatherForecast(){
    }

    /**
     * Math.round on a float returns an int with halves rounded up, so 12.5 becomes "13" and 12.4
     * becomes "12".
     */
    public String getWindSpeed(){
        return String.valueOf(Math.round(windSpeed));
    }

    /**
     * Parses day as "yyyy-MM-dd" and reformats it with the full weekday, the day number, the full
     * month and the year. A null day uses the current date, and a day that does not parse returns
     * "".
     */
    public String getLongDisplayDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatter = new SimpleDateFormat("EEEE d MMMM yyyy");
        String dateOutput = "";
        if (day == null)
            dateOutput = formatter.format(new Date());
        else
            try {
                Date date = df.parse(day);
                dateOutput = formatter.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        // Upper-cases only the first character, because weekday names are lowercase in some
        // locales.
        return dateOutput.substring(0, 1).toUpperCase() + dateOutput.substring(1);
    }

    /**
     * Uses the same parsing as the long form but leaves out the year. When isTomorrow is set,
     * Calendar adds one day, so the date rolls over into the next month or year correctly.
     */
    public String getDisplayDate(boolean isTomorrow) {
        Log.wtf("sopfeu", "forecast day : " + day);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatter = new SimpleDateFormat("EEEE d MMMM");
        String dateOutput = "";
        // With a null day this returns today's date at once, so isTomorrow is not applied and the
        // first letter is not upper-cased.
        if (day == null)
            return formatter.format(new Date());
        else
            try {
                Date date = df.parse(day);
                if (isTomorrow == true) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.DATE, 1);
                    date = cal.getTime();
                }
                dateOutput = formatter.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        return dateOutput.substring(0, 1).toUpperCase() + dateOutput.substring(1);
    }

    /**
     * Maps the icon code to a drawable id. Any code that contains "d" is looked up in the first
     * table and every other code in the second. weatherIcon must be non-null.
     */
    public int getWeatherIconName() {
        if (weatherIcon.contains("d") == true) {
            switch (weatherIcon) {
                case "01d":
                    return R.drawable.clear_sky_icon;
                case "02d":
                    return R.drawable.few_clouds_icon;
                case "03d":
                    return R.drawable.scattered_clouds_icon;
                case "04d":
                    return R.drawable.broken_clouds_icon;
                case "09d":
                    return R.drawable.shower_rain_icon;
                case "10d":
                    return R.drawable.rain_icon;
                case "11d":
                    return R.drawable.thunderstorm_icon;
                case "13d":
                    return R.drawable.snow_icon;
                case "50d":
                    return R.drawable.mist_icon;
            }
        } else {
            switch (weatherIcon) {
                case "01n":
                    return R.drawable.clear_sky_night_icon;
                case "02n":
                    return R.drawable.few_clouds_night_icon;
                case "03n":
                    return R.drawable.scattered_clouds_icon;
                case "04n":
                    return R.drawable.broken_clouds_icon;
                case "09n":
                    return R.drawable.shower_rain_icon;
                case "10n":
                    return R.drawable.rain_night_icon;
                case "11n":
                    return R.drawable.thunderstorm_icon;
                case "13n":
                    return R.drawable.snow_icon;
                case "50n":
                    return R.drawable.mist_icon;
            }
        }
        // Reached for any code that is not listed in the table that was chosen.
        return 0;
    }

}
