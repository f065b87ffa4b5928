/*
 * Checks how WeatherForecast formats its day, with and without the one-day offset, and how weather
 * icon codes map to drawables.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;

import ca.jalvilia.sopfeu.model.weather.WeatherForecast;
import org.junit.Test;
import java.text.SimpleDateFormat;
import java.util.Date;

/** WeatherForecast's display dates and weather icons. */
public class WeatherForecastTest extends AppTestCase {

    @Test
    public void datesRollOverAndIconsFollowCodeAndTimeOfDay() {
        assertEquals("Wednesday 28 February", forecast("2024-02-28", null).getDisplayDate(false));
        // Passing true shows the following day; the test day is the last-but-one of February in a
        // leap year, so it rolls to the 29th rather than into March.
        assertEquals("Thursday 29 February", forecast("2024-02-28", null).getDisplayDate(true));
        assertEquals("Wednesday 28 February 2024", forecast("2024-02-28", null).getLongDisplayDate());
        // With no day set, the result is today's date even though true is passed.
        assertEquals(new SimpleDateFormat("EEEE d MMMM").format(new Date()), forecast(null, null).getDisplayDate(true));
        // A day that is not in year-month-day form gives an empty string.
        assertEquals("", forecast("28/02/2024", null).getDisplayDate(false));

        assertEquals(R.drawable.clear_sky_icon, forecast(null, "01d").getWeatherIconName());
        assertEquals(R.drawable.rain_night_icon, forecast(null, "10n").getWeatherIconName());
        // An unknown code maps to 0, which is no drawable.
        assertEquals(0, forecast(null, "99d").getWeatherIconName());
    }

    private static WeatherForecast forecast(String day, String icon) {
        WeatherForecast forecast = new WeatherForecast();
        forecast.day = day;
        forecast.weatherIcon = icon;
        return forecast;
    }
}
