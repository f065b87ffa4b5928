/*
 * Connects SFRegionDisplayDanger to its twelve child views, looking each one up by id in the view
 * itself and casting it to the field's type. The one-argument constructor is the normal entry
 * point and uses the target as the search root. unbind takes the target, marks the binding as
 * cleared and then nulls every field. A second call therefore throws IllegalStateException, and
 * afterwards the card's setters skip every view through their null checks.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SFRegionDisplayDanger_ViewBinding implements Unbinder {
  private SFRegionDisplayDanger target;

  @UiThread
  public SFRegionDisplayDanger_ViewBinding(SFRegionDisplayDanger target) {
    this(target, target);
  }

  @UiThread
  public SFRegionDisplayDanger_ViewBinding(SFRegionDisplayDanger target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_date, "field 'dateTextView'", TextView.class);
    target.lastUpdateTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_last_update, "field 'lastUpdateTextView'", TextView.class);
    target.regionNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_view_region_name, "field 'regionNameTextView'", TextView.class);
    target.regionSubNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_view_region_subname, "field 'regionSubNameTextView'", TextView.class);
    // The gauge is looked up as the custom SFHorizontalLevelIndicatorView type, so the layout must
    // declare that class at this id or the lookup throws.
    target.levelIndicatorView = Utils.findRequiredViewAsType(source, R.id.sflevelindicatorview_region_danger, "field 'levelIndicatorView'", SFHorizontalLevelIndicatorView.class);
    target.dangerLevelTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_view_fire_danger, "field 'dangerLevelTextView'", TextView.class);
    target.weatherImageView = Utils.findRequiredViewAsType(source, R.id.imageview_region_danger_view_weather, "field 'weatherImageView'", ImageView.class);
    target.temperatureTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_view_temperature, "field 'temperatureTextView'", TextView.class);
    target.windTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_view_wind, "field 'windTextView'", TextView.class);
    target.humidityTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_view_humidity, "field 'humidityTextView'", TextView.class);
    target.cityIconImageView = Utils.findRequiredViewAsType(source, R.id.imageview_region_danger_view_city_icon, "field 'cityIconImageView'", ImageView.class);
    target.gpsIconImageView = Utils.findRequiredViewAsType(source, R.id.imageview_region_danger_view_gps_icon, "field 'gpsIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRegionDisplayDanger target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind reach the throw above.
    this.target = null;

    target.dateTextView = null;
    target.lastUpdateTextView = null;
    target.regionNameTextView = null;
    target.regionSubNameTextView = null;
    target.levelIndicatorView = null;
    target.dangerLevelTextView = null;
    target.weatherImageView = null;
    target.temperatureTextView = null;
    target.windTextView = null;
    target.humidityTextView = null;
    target.cityIconImageView = null;
    target.gpsIconImageView = null;
  }
}
