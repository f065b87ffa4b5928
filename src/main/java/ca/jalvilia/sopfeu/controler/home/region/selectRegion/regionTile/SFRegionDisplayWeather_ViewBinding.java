/*
 * Connects SFRegionDisplayWeather's four view fields to children found by id in a source view, and
 * clears them again on unbind. The one-argument constructor passes the target as its own source,
 * because the widget is itself the view that holds the inflated layout. Each lookup fails with an
 * exception naming the field if the id is missing or the view has another type.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SFRegionDisplayWeather_ViewBinding implements Unbinder {
  private SFRegionDisplayWeather target;

  public SFRegionDisplayWeather_ViewBinding(SFRegionDisplayWeather target) {
    this(target, target);
  }

  public SFRegionDisplayWeather_ViewBinding(SFRegionDisplayWeather target, View source) {
    this.target = target;

    target.dayTextview = Utils.findRequiredViewAsType(source, R.id.textview_region_weather_view_day, "field 'dayTextview'", TextView.class);
    target.fireDangerTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_weather_view_fire_danger, "field 'fireDangerTextView'", TextView.class);
    target.temperatureTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_weather_view_temperature, "field 'temperatureTextView'", TextView.class);
    target.weatherImageView = Utils.findRequiredViewAsType(source, R.id.imageview_region_weather_view_weather, "field 'weatherImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SFRegionDisplayWeather target = this.target;
    // A second unbind throws instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextview = null;
    target.fireDangerTextView = null;
    target.temperatureTextView = null;
    target.weatherImageView = null;
  }
}
