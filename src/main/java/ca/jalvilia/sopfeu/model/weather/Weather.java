/*
 * Gson target for the weather cloud response: the city name, the forecast list and today's
 * forecast, each mapped by its JSON key.
 */
package ca.jalvilia.sopfeu.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Weather {
    @SerializedName("city")
    public String city;
    @SerializedName("forecast")
    public ArrayList<WeatherForecast> forecasts;
    @SerializedName("toDay")
    public WeatherForecast toDay;
}
