/*
 * Shows one day of a region's weather in a tile: a day label, a temperature, a weather icon and
 * fire-danger text, all in views inflated from view_region_weather. Each constructor inflates that
 * layout into this LinearLayout and binds the four views through ButterKnife, so the setters have
 * views to fill. setWeatherForecast and setIndice are independent: either may be called first, and
 * each touches only its own views.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPMIndice;
import ca.jalvilia.sopfeu.model.weather.WeatherForecast;

public class SFRegionDisplayWeather extends LinearLayout {

    private int indice;

    private WeatherForecast forecast;

    @BindView(R.id.textview_region_weather_view_day)
    TextView dayTextview;

    @BindView(R.id.textview_region_weather_view_fire_danger)
    TextView fireDangerTextView;

    @BindView(R.id.textview_region_weather_view_temperature)
    TextView temperatureTextView;

    @BindView(R.id.imageview_region_weather_view_weather)
    ImageView weatherImageView;

    public SFRegionDisplayWeather(Context context) {
        super(context);
        init();
    }

    public SFRegionDisplayWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SFRegionDisplayWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A null forecast is stored but returns before any view is touched, so the views keep whatever
     * was last shown. The icon is set only for a positive resource id; for zero or less the
     * previous drawable stays.
     */
    public void setWeatherForecast(WeatherForecast forecast, boolean addDay) {
        this.forecast = forecast;

        if (forecast == null) return;

        // Each view is checked because a field stays null when it is not bound, for example after
        // unbind has cleared it.
        if (dayTextview != null) {
            dayTextview.setText(forecast.getDisplayDate(addDay));
        }

        if (temperatureTextView != null) {
            temperatureTextView.setText(this.forecast.temperature + "°C");
        }

        if (weatherImageView != null && this.forecast.getWeatherIconName() > 0) {
            weatherImageView.setImageDrawable(getContext().getResources().getDrawable(this.forecast.getWeatherIconName()));
        }
    }

    public void setIndice(int inIndice) {
        indice = inIndice;

        if (fireDangerTextView != null) {
            fireDangerTextView.setText(SPMIndice.getDisplayIndice(getContext(), indice));
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_region_weather, this);
        ButterKnife.bind(this);
        setWeatherForecast(forecast, false);
    }
}
