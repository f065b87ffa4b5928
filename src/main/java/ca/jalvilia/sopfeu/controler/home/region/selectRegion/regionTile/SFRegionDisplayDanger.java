/*
 * Card showing one region's fire danger and weather: its name with a city or GPS icon, the danger
 * level as a gauge and as text, and the forecast date, temperature, wind, humidity and weather
 * icon. Callers push data through the setters, and each setter writes straight into the bound
 * views. setRegion reads the geofencing flag and the local place at call time, so setIsGeoFencing
 * and setLocalUserRegion must be called first for their values to show. Every view is null-checked
 * before use.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMIndice;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.weather.WeatherForecast;

public class SFRegionDisplayDanger extends RelativeLayout {

  // Content View
  @BindView(R.id.textview_region_danger_date) TextView dateTextView;
  @BindView(R.id.textview_region_danger_last_update) TextView lastUpdateTextView;
  @BindView(R.id.textview_region_danger_view_region_name) TextView regionNameTextView;
  @BindView(R.id.textview_region_danger_view_region_subname) TextView regionSubNameTextView;
  @BindView(R.id.sflevelindicatorview_region_danger) SFHorizontalLevelIndicatorView levelIndicatorView;
  @BindView(R.id.textview_region_danger_view_fire_danger) TextView dangerLevelTextView;
  @BindView(R.id.imageview_region_danger_view_weather) ImageView weatherImageView;
  @BindView(R.id.textview_region_danger_view_temperature) TextView temperatureTextView;
  @BindView(R.id.textview_region_danger_view_wind) TextView windTextView;
  @BindView(R.id.textview_region_danger_view_humidity) TextView humidityTextView;
  @BindView(R.id.imageview_region_danger_view_city_icon) ImageView cityIconImageView;
  @BindView(R.id.imageview_region_danger_view_gps_icon) ImageView gpsIconImageView;

  // Resources
  private SPMRegion region;
  private SPLocalUserPlace localUserRegion;
  private WeatherForecast forecast;
  private int indice;
  private boolean isGeoFencing = false;

  public SFRegionDisplayDanger(Context context) {
    super(context);
    init();
  }

  public SFRegionDisplayDanger(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SFRegionDisplayDanger(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_region_danger, this);
    ButterKnife.bind(this);

    // Starts in city mode, with the city icon shown and the GPS icon hidden.
    setIsGeoFencing(false);
  }

  /**
   * Only toggles the icons; text already set by setRegion is not redrawn.
   */
  public void setIsGeoFencing(boolean isValue) {
    isGeoFencing = isValue;
    if (isValue) {
      if (cityIconImageView!=null) cityIconImageView.setVisibility(GONE);
      if (gpsIconImageView!=null) gpsIconImageView.setVisibility(VISIBLE);
    } else {
      if (cityIconImageView!=null) cityIconImageView.setVisibility(VISIBLE);
      if (gpsIconImageView!=null) gpsIconImageView.setVisibility(GONE);
    }
  }

  public void setRegion(SPMRegion inRegion) {
    region = inRegion;

    // A null region is stored but leaves the name views as they were.
    if (inRegion == null)
      return;

    // In geofencing mode only the region name is shown, and the subname line is hidden.
    if (isGeoFencing) {
      if (regionNameTextView!=null) regionNameTextView.setText(inRegion.getName());
      if (regionSubNameTextView!=null) regionSubNameTextView.setVisibility(GONE);
      if (gpsIconImageView!=null) gpsIconImageView.setVisibility(VISIBLE);
      if (cityIconImageView!=null) cityIconImageView.setVisibility(GONE);
    } else {
      // With a named local place, that name becomes the title and the region name goes to the
      // subname line. Otherwise the region name is the title and the subname is left unchanged.
      if (regionNameTextView!=null && regionSubNameTextView!=null && localUserRegion != null
          && localUserRegion.getName() != null) {
        regionNameTextView.setText(localUserRegion.getName());
        regionSubNameTextView.setText(region.getName());
      } else if (regionNameTextView!=null) {
        regionNameTextView.setText(region.getName());
      }

      if (gpsIconImageView!=null) gpsIconImageView.setVisibility(GONE);
      if (cityIconImageView!=null) cityIconImageView.setVisibility(VISIBLE);
    }
  }

  public void setIndice(SPMIndice inIndice) {
    // inIndice must not be null, since getIndice is called before any check.
    indice = inIndice.getIndice();
    if (levelIndicatorView != null) {
      // Maps each danger constant to a gauge slot, from LOW at 0 up to EXTREM at 4, with INDICE_NB
      // also shown as 0. Any other value leaves the gauge where it was, and setToLevel draws only
      // once the gauge has a width.
      if (indice == SPMIndice.INDICE_LOW) {
        levelIndicatorView.setToLevel(SFHorizontalLevelIndicatorView.LEVEL_0);
      } else if (indice == SPMIndice.INDICE_MODERATE) {
        levelIndicatorView.setToLevel(SFHorizontalLevelIndicatorView.LEVEL_1);
      } else if (indice == SPMIndice.INDICE_HIGH) {
        levelIndicatorView.setToLevel(SFHorizontalLevelIndicatorView.LEVEL_2);
      } else if (indice == SPMIndice.INDICE_VERY_HIGH) {
        levelIndicatorView.setToLevel(SFHorizontalLevelIndicatorView.LEVEL_3);
      } else if (indice == SPMIndice.INDICE_EXTREM) {
        levelIndicatorView.setToLevel(SFHorizontalLevelIndicatorView.LEVEL_4);
      } else if (indice == SPMIndice.INDICE_NB) {
        levelIndicatorView.setToLevel(SFHorizontalLevelIndicatorView.LEVEL_0);
      }
    }
    if (dangerLevelTextView != null) {
      // The text is updated for every value, including ones the gauge ignored.
      dangerLevelTextView.setText(SPMIndice.getDisplayIndice(getContext(), indice));
    }
  }

  public void setWeatherForecast(WeatherForecast inForecast) {
    forecast = inForecast;

    // A null forecast is stored but leaves the weather views unchanged.
    if (inForecast == null)
      return;

    if (dateTextView!=null) dateTextView.setText(inForecast.getLongDisplayDate());
    // A temperature of 21 shows as 21°C, and a humidity of 60 shows as 60%.
    if (temperatureTextView!=null) temperatureTextView.setText(forecast.temperature + "°C");
    // Wind reads as the speed, then km/h, then the wind code, separated by spaces.
    if (windTextView!=null) windTextView.setText(forecast.getWindSpeed() + " km/h " + forecast.windCode);
    if (humidityTextView!=null) humidityTextView.setText(forecast.humidity + "%");
    // getWeatherIconName supplies the drawable resource id to load.
    if (weatherImageView!=null) weatherImageView.setImageDrawable(getContext().getResources().getDrawable(forecast.getWeatherIconName()));
  }

  public void setLocalUserRegion(SPLocalUserPlace region) {
    // Read only by setRegion, so call this before it.
    localUserRegion = region;
  }
}
