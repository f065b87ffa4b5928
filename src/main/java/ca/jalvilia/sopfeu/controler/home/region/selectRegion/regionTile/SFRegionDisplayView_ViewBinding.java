/*
 * Fills fourteen view fields of an SFRegionDisplayView and wires one click handler, all looked up
 * under the given source view. There is no one-argument form, so the caller chooses the search
 * root. Any required id that is missing, or bound to a view of another type, makes construction
 * throw.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

/**
 * Binds the views of an SFRegionDisplayView and the click on its reload button. unbind clears the
 * fields and removes that click listener too.
 */
public class SFRegionDisplayView_ViewBinding implements Unbinder {
  private SFRegionDisplayView target;

  /**
   * Holds the reload button so that unbind can detach its click listener.
   */
  private View view7f0900cf;

  /**
   * target is final because the click listener below captures it and forwards each click to it.
   */
  @UiThread
  public SFRegionDisplayView_ViewBinding(final SFRegionDisplayView target, View source) {
    this.target = target;

    View view;
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_region_display_fragment_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.noLocalizationFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_region_display_fragment_no_localization, "field 'noLocalizationFrameLayout'", FrameLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_region_display_fragment_empty, "field 'emptyLayout'", FrameLayout.class);
    // The reload button is looked up as a plain View, since only its click is bound. Its
    // description names the handler method so an error for a missing id points to it.
    view = Utils.findRequiredView(source, R.id.region_display_fragment_reload, "method 'onEmptyViewClick'");
    view7f0900cf = view;
    // DebouncingOnClickListener drops repeat clicks arriving in the same frame, so
    // onEmptyViewClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged to the handler.
        target.onEmptyViewClick(p0);
      }
    });
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.region_display_fragment_no_data_available, "field 'noDataLayout'", LinearLayout.class);
    target.gpsIconImageView = Utils.findRequiredViewAsType(source, R.id.imageview_region_display_fragment_gps_icon, "field 'gpsIconImageView'", ImageView.class);
    target.cityIconImageView = Utils.findRequiredViewAsType(source, R.id.imageview_region_display_fragment_city_icon, "field 'cityIconImageView'", ImageView.class);
    target.regionNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_display_fragment_name, "field 'regionNameTextView'", TextView.class);
    target.regionSubNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_display_fragment_region_subname, "field 'regionSubNameTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_region_danger_date, "field 'dateTextView'", TextView.class);
    // dangerView, todayWeatherDisplay and tomorrowWeatherDisplay are custom view types, so the
    // layout must declare those classes at these ids.
    target.dangerView = Utils.findRequiredViewAsType(source, R.id.sfregiondisplaydanger_region_display_danger, "field 'dangerView'", SFRegionDisplayDanger.class);
    target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_region_display_weather, "field 'weatherLayout'", LinearLayout.class);
    target.todayWeatherDisplay = Utils.findRequiredViewAsType(source, R.id.sfregiondisplayweather_region_display_today, "field 'todayWeatherDisplay'", SFRegionDisplayWeather.class);
    target.tomorrowWeatherDisplay = Utils.findRequiredViewAsType(source, R.id.sfregiondisplayweather_region_display_tomorrow, "field 'tomorrowWeatherDisplay'", SFRegionDisplayWeather.class);
    target.mRegionNotifySwitch = Utils.findRequiredViewAsType(source, R.id.switch_region_display_fragment_notify, "field 'mRegionNotifySwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRegionDisplayView target = this.target;
    // A second unbind throws here before touching any field or the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingFrameLayout = null;
    target.noLocalizationFrameLayout = null;
    target.emptyLayout = null;
    target.noDataLayout = null;
    target.gpsIconImageView = null;
    target.cityIconImageView = null;
    target.regionNameTextView = null;
    target.regionSubNameTextView = null;
    target.dateTextView = null;
    target.dangerView = null;
    target.weatherLayout = null;
    target.todayWeatherDisplay = null;
    target.tomorrowWeatherDisplay = null;
    target.mRegionNotifySwitch = null;

    // The listener is removed after the fields are nulled. view7f0900cf is then cleared so the
    // binding holds no view references.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
  }
}
