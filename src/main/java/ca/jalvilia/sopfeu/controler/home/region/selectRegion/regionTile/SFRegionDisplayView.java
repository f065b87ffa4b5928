/*
 * Shows one region's fire danger index and a two-day weather forecast, either for a saved user
 * place or, in geofencing mode, for the region found from a GPS fix. onCreateView binds the views
 * and calls setLocalRegion, which loads the region by id and hands it to setRegion. setRegion
 * either reuses weather and indice cached for up to five minutes or starts a weather cloud call
 * and an indice query in parallel, and the two loaded flags let the later response pick which
 * panel setState shows. In geofencing mode onActivityCreated fetches every region and one location
 * fix, and setupGeoFencingRegion runs the region lookup once it holds both. The notification
 * switch creates or deletes "place" notification objects for the signed-in user.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.LocalisationCenter;
import ca.jalvilia.sopfeu.center.RegionFinderCenter;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMIndice;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUser;
import ca.jalvilia.sopfeu.model.SPUserNotification;
import ca.jalvilia.sopfeu.model.weather.Weather;
import ca.jalvilia.sopfeu.model.weather.WeatherForecast;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFRegionDisplayView extends Fragment {

	/**
	 * Set by setIsEmpty; onCreateView reads it to choose between loading the region and showing
	 * the empty panel.
	 */
	private boolean isEmpty;
	private SPLocalUserPlace localUserRegion;
	private SPMRegion region;
	/**
	 * Indice cached with weather for the current region; setRegion clears both when the region's
	 * objectId changes.
	 */
	private SPMIndice indice;
	private boolean isGeoFencing = false;
	/**
	 * Expiry time of the last successful region lookup, five minutes after it; onActivityCreated
	 * skips geofencing until it has passed.
	 */
	private Calendar lastGeoFencing;
	/**
	 * The location and region list are the two inputs setupGeoFencingRegion waits for; each
	 * arrives from its own callback and is kept here until the other is present.
	 */
	private LatLng geofencingLatLng;
	private ArrayList<SPMRegion> geofencingRegions;

	public interface onEmptyButtonClick {
		void onEmptyButtonClick();
	}

	/**
	 * These values are only compared in setState's switch and in onEmptyViewClick; any other value
	 * is stored but changes no visibility.
	 */
	public static final int STATE_EMPTY = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_DISPLAY_REGION = 3;
	public static final int STATE_NOTHING_TO_DISPLAY = 4;

	/**
	 * Each case sets all five content panels, so exactly one of them is visible afterwards; the
	 * null checks let this run before views are bound or after onDestroyView has unbound them.
	 */
	public void setState(int inState) {
		state = inState;
		// Raised by every call, including the STATE_LOADING call in onCreateView, and read by the
		// weather callback in setRegion to decide whether to pick a state.
		isIndiceLoaded = true;
		switch (inState) {
			case STATE_DISPLAY_REGION:
				if (dangerView != null) dangerView.setVisibility(View.VISIBLE);
				if (weatherLayout != null) weatherLayout.setVisibility(View.VISIBLE);
				if (loadingFrameLayout != null) loadingFrameLayout.setVisibility(View.GONE);
				if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
				if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
				break;
			case STATE_LOADING:
				if (dangerView != null) dangerView.setVisibility(View.GONE);
				if (weatherLayout != null) weatherLayout.setVisibility(View.GONE);
				if (loadingFrameLayout != null) loadingFrameLayout.setVisibility(View.VISIBLE);
				if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
				if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
				break;
			case STATE_NOTHING_TO_DISPLAY:
				if (dangerView != null) dangerView.setVisibility(View.GONE);
				if (weatherLayout != null) weatherLayout.setVisibility(View.GONE);
				if (loadingFrameLayout != null) loadingFrameLayout.setVisibility(View.GONE);
				if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
				if (noDataLayout != null) noDataLayout.setVisibility(View.VISIBLE);
				break;
			case STATE_EMPTY:
				if (dangerView != null) dangerView.setVisibility(View.GONE);
				if (weatherLayout != null) weatherLayout.setVisibility(View.GONE);
				if (loadingFrameLayout != null) loadingFrameLayout.setVisibility(View.GONE);
				if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
				if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
				break;
		}
	}

	public void setOnEmptyButtonClick(onEmptyButtonClick inListener) {
		emptyListener = inListener;
	}

	@BindView(R.id.sfregiondisplaydanger_region_display_danger)
	SFRegionDisplayDanger dangerView;
	@BindView(R.id.linearlayout_region_display_weather)
	LinearLayout weatherLayout;
	@BindView(R.id.sfregiondisplayweather_region_display_today)
	SFRegionDisplayWeather todayWeatherDisplay;
	@BindView(R.id.sfregiondisplayweather_region_display_tomorrow)
	SFRegionDisplayWeather tomorrowWeatherDisplay;
	@BindView(R.id.framelayout_region_display_fragment_loading)
	FrameLayout loadingFrameLayout;
	@BindView(R.id.framelayout_region_display_fragment_empty)
	FrameLayout emptyLayout;
	@BindView(R.id.region_display_fragment_no_data_available)
	LinearLayout noDataLayout;

	@BindView(R.id.framelayout_region_display_fragment_no_localization)
	FrameLayout noLocalizationFrameLayout;

	@BindView(R.id.textview_region_display_fragment_name)
	TextView regionNameTextView;
	@BindView(R.id.textview_region_display_fragment_region_subname)
	TextView regionSubNameTextView;
	@BindView(R.id.switch_region_display_fragment_notify)
	Switch mRegionNotifySwitch;
	@BindView(R.id.imageview_region_display_fragment_gps_icon)
	ImageView gpsIconImageView;
	@BindView(R.id.imageview_region_display_fragment_city_icon)
	ImageView cityIconImageView;
	@BindView(R.id.textview_region_danger_date)
	TextView dateTextView;

	private Unbinder unbinder;
	private onEmptyButtonClick emptyListener;
	private int state;

	/**
	 * Random value from 0 to 99, assigned in onCreateView.
	 */
	private int instanceId = 0;
	/**
	 * Set once the first weather response arrives and never cleared here; setIndice only picks a
	 * state after that.
	 */
	private boolean isWeatherLoaded = false;
	private boolean isIndiceLoaded = false;
	private Weather weather;
	private Calendar lastWeatherUpdate;

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Without a region there is nothing to attach a notification to, so the toggle is
			// ignored.
			if (region == null ) return;

			if (ParseUser.getCurrentUser() == null || SPUser.getInstance().getUser() == null) {
				new AlertDialog.Builder(getContext())
					.setCancelable(false)
						.setTitle(getContext().getString(R.string.general_error_title))
						.setMessage(getContext().getString(R.string.region_display_not_available_notify_unavalaible_not_connected))
						.setNeutralButton(getContext().getString(R.string.log_dialog_ok_button), null)
						.show();
				// The listener is detached while the switch is reset, otherwise setChecked would
				// call this listener again.
				mRegionNotifySwitch.setOnCheckedChangeListener(null);
				mRegionNotifySwitch.setChecked(false);
				mRegionNotifySwitch.setOnCheckedChangeListener(checkedChangeListener);
				return;
			}

			if (isChecked) {

				// A "place" notification for the current region, with the user's place attached
				// when one exists; the save result is ignored.
				SPUserNotification notification = SPUserNotification.createNotification();
				notification.put("type", "place");
				notification.put("region", region);
				if (localUserRegion != null && localUserRegion.spUserPlace != null) {
					notification.put("place", localUserRegion.spUserPlace);
				}
				notification.saveInBackground(new SaveCallback() {
					@Override
					public void done(ParseException e) {
					}
				});
			} else {
				// Turning the switch off deletes every "place" notification of this user for this
				// region; a failed query gives null objects and nothing is deleted.
				ParseQuery.getQuery(SPUserNotification.class)
						.whereEqualTo("type", "place")
						.whereEqualTo("user", SPUser.getInstance().getUser())
						.whereEqualTo("region", region)
						.findInBackground(new FindCallback<SPUserNotification>() {
							@Override
							public void done(List<SPUserNotification> objects, ParseException e) {
								if (objects == null) {
									return;
								}
								for (SPUserNotification notification : objects) {
									if (notification.getType().equals("place")) {
										notification.deleteInBackground();
									}
								}
							}
						});

			}
		}
	};

	/**
	 * Marks the tile as empty and shows the empty panel immediately, without loading anything.
	 */
	public void setIsEmpty(boolean inIsEmpty) {
		isEmpty = inIsEmpty;
		setState(SFRegionDisplayView.STATE_EMPTY);
	}

	public void setIsGeoFencing(boolean inIsGeoFencing) {
		isGeoFencing = inIsGeoFencing;
		// Forwarded to the danger view when it is bound, since it changes how that view presents
		// the place.
		if (dangerView != null) dangerView.setIsGeoFencing(isGeoFencing);
	}

	public void setLocalRegion(final SPLocalUserPlace inRegionID) {
		localUserRegion = inRegionID;
		// A null place is stored but starts no loading, so the tile keeps its current state.
		if (inRegionID == null) return;

		if (dangerView != null) dangerView.setIsGeoFencing(isGeoFencing);
		if (dangerView != null) dangerView.setLocalUserRegion(localUserRegion);

		if (region == null) {
			// The region is not known yet, so it is looked up by objectId and the first match is
			// applied; an empty result or an error leaves the tile in the loading state.
			ParseQuery.getQuery(SPMRegion.class)
					.whereEqualTo("objectId", inRegionID.regionID)
					.findInBackground(new FindCallback<SPMRegion>() {
						@Override
						public void done(List<SPMRegion> objects, ParseException e) {
							if (objects != null && objects.size() > 0) {
								setRegion(objects.get(0));
							}
						}
					});
		} else {
			// Re-applying the known region refreshes labels and icons and reuses the weather cache
			// when it is still fresh.
			setRegion(region);
		}
	}

	/**
	 * Syncs the switch with the server: off for users who are not signed up, on when a matching
	 * "place" notification exists. It never turns the switch off after the query.
	 */
	private void setSwitchChecked() {
		if (!SPUser.getInstance().isSignUp()) {
			mRegionNotifySwitch.setOnCheckedChangeListener(null);
			mRegionNotifySwitch.setChecked(false);
			mRegionNotifySwitch.setOnCheckedChangeListener(checkedChangeListener);
			return;
		}
		ParseQuery.getQuery(SPUserNotification.class)
				.include("fire")
				.include("region")
				.whereEqualTo("user", SPUser.getInstance().getUser())
				.findInBackground(new FindCallback<SPUserNotification>() {
					@Override
					public void done(List<SPUserNotification> objects, ParseException e) {
						if (objects == null || objects.size() <= 0) {
							return;
						}
						if (region == null) return;
						for (SPUserNotification notification : objects) {
							// Matches on region name rather than objectId, and the loop continues
							// so several matches just set it on again.
							if (notification.getType() != null && notification.getType().equals("place") && notification.getRegion().getName().equals(region.getName())) {
								// The view may be destroyed before the query returns;
								// onDestroyView's unbind clears the bound fields.
								if (mRegionNotifySwitch == null) return;
								mRegionNotifySwitch.setOnCheckedChangeListener(null);
								mRegionNotifySwitch.setChecked(true);
								mRegionNotifySwitch.setOnCheckedChangeListener(checkedChangeListener);
							}
						}

					}
				});
	}

	private void setRegion(SPMRegion inRegion) {
		// Cached weather and indice belong to the region they were fetched for.
		if (region != null && inRegion != null && !region.getObjectId().equals(inRegion.getObjectId())) {
			weather = null;
			indice = null;
			lastWeatherUpdate = null;
		}
		region = inRegion;

		if (inRegion == null) {
			return;
		}

		if (dangerView != null) dangerView.setRegion(inRegion);

		if (region == null) return;

		// Names the user's place with the region as subtitle when both exist; otherwise the region
		// name alone is shown and the subtitle hidden.
		if (regionNameTextView != null && regionSubNameTextView != null) {
			if (localUserRegion != null && localUserRegion.getName() != null && region != null) {
				regionNameTextView.setText(localUserRegion.getName());
				regionSubNameTextView.setText(region.getName());
			} else if (region != null) {
				regionNameTextView.setText(region.getName());
				regionSubNameTextView.setVisibility(View.GONE);
			}
		}

		if (isGeoFencing) {
			if (gpsIconImageView != null) gpsIconImageView.setVisibility(View.VISIBLE);
			if (cityIconImageView != null) cityIconImageView.setVisibility(View.GONE);
		} else {
			if (gpsIconImageView != null) gpsIconImageView.setVisibility(View.GONE);
			if (cityIconImageView != null) cityIconImageView.setVisibility(View.VISIBLE);
		}

		// Shows the loading panel; emptyLayout is assumed bound whenever loadingFrameLayout is, as
		// both come from the same layout.
		if (loadingFrameLayout != null) {
			emptyLayout.setVisibility(View.GONE);
			loadingFrameLayout.setVisibility(View.VISIBLE);
		}

		// Cache hit while the current time is not past the expiry: weather fetched at 10:00
		// expires at 10:05, so a call at 10:04 reuses it and one at 10:06 refetches.
		if (weather != null && !Calendar.getInstance().after(lastWeatherUpdate)) {
			setWeather(weather);
			setIndice(indice);
			if (indice != null && indice.getIndice() != null) {
				if (indice.getIndice().intValue() == SPMIndice.INDICE_NB) {
					setState(STATE_NOTHING_TO_DISPLAY);
				} else {
					setState(STATE_DISPLAY_REGION);
				}
			} else {
				setState(STATE_EMPTY);
			}
		} else {

			double latitude;
			double longitude;

			// The user's place location is preferred, so the forecast is for the place itself
			// rather than the region's reference point.
			if (localUserRegion != null && localUserRegion.getLocation() != null) {
				latitude = localUserRegion.getLocation().getLatitude();
				longitude = localUserRegion.getLocation().getLongitude();
			} else {
				latitude = region.getLocation().getLatitude();
				longitude = region.getLocation().getLongitude();
			}

			final Trace refreshWeatherTrace = FirebasePerformance.getInstance().newTrace("Place - Refresh weather");
			refreshWeatherTrace.start();

			Map<String, Double> params = new HashMap<>();
			params.put("lat", latitude);
			params.put("lon", longitude);

			// The cloud function returns the weather as a JSON string; a null result parses to
			// null, which setWeather stores without updating any view. The error is only logged.
			ParseCloud.callFunctionInBackground("GetWeatherForLocation", params, new FunctionCallback<String>() {
				public void done(String result, ParseException e) {
					Log.d("sopfeu", "weather states result : " + result + " - " + e);
					refreshWeatherTrace.stop();
					Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeNulls().create();
					setWeather(gson.fromJson(result, Weather.class));
					// Set even when the response was null or failed, so a later setIndice will
					// still choose a state.
					isWeatherLoaded = true;

					// Whichever of the two responses arrives second decides the state;
					// SPMIndice.INDICE_NB means no data and shows the no-data panel.
					if (isIndiceLoaded) {
						if (indice != null && indice.getIndice() != null) {
							if (indice.getIndice().intValue() == SPMIndice.INDICE_NB) {
								setState(STATE_NOTHING_TO_DISPLAY);
							} else {
								setState(STATE_DISPLAY_REGION);
							}
						} else {
							setState(STATE_EMPTY);
						}
					}
				}
			});

			final Trace refreshIndiceTrace = FirebasePerformance.getInstance().newTrace("Place - Refresh indices");
			refreshIndiceTrace.start();
			// Indice rows are matched on the region's regionId and only the first is used; an
			// empty result keeps the previous indice.
			ParseQuery.getQuery(SPMIndice.class)
					.whereEqualTo("regionId", region.getRegionId())
					.findInBackground(new FindCallback<SPMIndice>() {
						@Override
						public void done(List<SPMIndice> objects, ParseException e) {
							refreshIndiceTrace.stop();
							if (objects == null || objects.size() <= 0) return;
							setIndice(objects.get(0));
						}
					});

		}
	}

	private void setWeather(Weather inWeather) {
		weather = inWeather;

		if (inWeather == null) {
			return;
		}

		// Expiry time for the weather cache checked in setRegion, counted from the fetch: reusing
		// the cache leaves it as it is.
		if (lastWeatherUpdate == null || Calendar.getInstance().after(lastWeatherUpdate)) {
			// Expiry is set five minutes ahead only when no valid expiry exists, so reusing the
			// cache in setRegion does not extend it.
			lastWeatherUpdate = Calendar.getInstance();
			lastWeatherUpdate.add(Calendar.MINUTE, 5);
		}

		// toDay feeds the danger view's current conditions, separate from the forecast list below.
		if (dangerView != null && weather.toDay != null) {
			dangerView.setWeatherForecast(weather.toDay);
		}

		if (weather != null && weather.forecasts != null) {
			Log.wtf("sopfeu", "weather : " + weather.forecasts);
			// Forecast index 0 is today and index 1 tomorrow; a shorter list leaves the missing
			// panel unchanged.
			if (todayWeatherDisplay != null && weather.forecasts.size() >= 1) {
				WeatherForecast today = weather.forecasts.get(0);
				todayWeatherDisplay.setWeatherForecast(today, false);
			}
			if (tomorrowWeatherDisplay != null && weather.forecasts.size() >= 2) {
				tomorrowWeatherDisplay.setWeatherForecast(weather.forecasts.get(1), true);
			}
			// The loading panel is hidden only once a forecast list exists, even before the indice
			// arrives.
			if (loadingFrameLayout != null) loadingFrameLayout.setVisibility(View.GONE);
		}
	}

	private void setIndice(SPMIndice inIndice) {
		indice = inIndice;

		// The state is picked only after weather has loaded, so an indice arriving first is stored
		// and waits for the weather callback.
		if (isWeatherLoaded) {
			if (indice != null && indice.getIndice() != null) {
				if (indice.getIndice().intValue() == SPMIndice.INDICE_NB) {
					setState(STATE_NOTHING_TO_DISPLAY);
				} else {
					setState(STATE_DISPLAY_REGION);
				}
			} else {
				setState(STATE_EMPTY);
			}
		}

		// A null indice still sets STATE_EMPTY above when weather is loaded, but there is nothing
		// to push to the child views.
		if (indice == null) return;

		if (dangerView != null) dangerView.setIndice(indice);
		// Day-one and day-two indices pair with the today and tomorrow forecast panels.
		if (todayWeatherDisplay != null) todayWeatherDisplay.setIndice(indice.getIndiceDayOne());
		if (tomorrowWeatherDisplay != null) tomorrowWeatherDisplay.setIndice(indice.getIndiceDayTwo());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instanceId = (int) (Math.random() * 100.);

		View view = inflater.inflate(R.layout.fragment_region_display, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Starts in the loading state; setLocalRegion or the empty branch replaces it.
		setState(STATE_LOADING);

		if (!isEmpty) {
			setLocalRegion(localUserRegion);
		} else {
			setState(STATE_EMPTY);
		}

		// setRegion may have run before the views were bound and skipped its label updates, so the
		// labels are set again here.
		if (regionNameTextView != null && regionSubNameTextView != null) {
			if (localUserRegion != null && localUserRegion.getName() != null && region != null) {
				regionNameTextView.setText(localUserRegion.getName());
				regionSubNameTextView.setText(region.getName());
			} else if (region != null) {
				regionNameTextView.setText(region.getName());
				regionSubNameTextView.setVisibility(View.GONE);
			}
		}

		if (isGeoFencing) {
			if (gpsIconImageView != null) gpsIconImageView.setVisibility(View.VISIBLE);
			if (cityIconImageView != null) cityIconImageView.setVisibility(View.GONE);
		} else {
			if (gpsIconImageView != null) gpsIconImageView.setVisibility(View.GONE);
			if (cityIconImageView != null) cityIconImageView.setVisibility(View.VISIBLE);
		}

		if (dateTextView != null) {
			Date sfCalendar = new Date();

			// Weekday, day, month name and year in the default locale; the first letter is
			// capitalised because some locales write weekday names in lowercase.
			DateFormat dateFormat = new SimpleDateFormat("EEEE d MMMM yyyy");
			String dateString = dateFormat.format(sfCalendar);
			dateString = dateString.substring(0, 1).toUpperCase() + dateString.substring(1);
			dateTextView.setText(dateString);
		}

		// The listener is attached after the synchronous reset in setSwitchChecked, so the initial
		// value does not save or delete anything.
		setSwitchChecked();
		mRegionNotifySwitch.setOnCheckedChangeListener(checkedChangeListener);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Geofencing runs only for a place in geofencing mode and at most once per five-minute
		// window after a successful lookup.
		if (localUserRegion != null && isGeoFencing && (lastGeoFencing == null || Calendar.getInstance().after(lastGeoFencing))) {
			setState(STATE_LOADING);
			final Trace fetchRegionTrace = FirebasePerformance.getInstance().newTrace("Place - Fetch region");
			fetchRegionTrace.start();
			// Fetches every region as the candidate list; an error or an empty result leaves the
			// region list unset.
			ParseQuery.getQuery(SPMRegion.class).findInBackground(new FindCallback<SPMRegion>() {
				@Override
				public void done(List<SPMRegion> objects, ParseException e) {
					fetchRegionTrace.stop();
					if (objects == null || objects.size() <= 0) {
						return;
					}
					setupGeoFencingRegion(geofencingLatLng, new ArrayList<>(objects));
				}
			});
			// Without location permission no fix is requested; the no-localization panel is shown
			// only when the platform says a rationale should be shown.
			if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
					noLocalizationFrameLayout.setVisibility(View.VISIBLE);
				}
			} else {
				final Trace positionFirebaseTrace = FirebasePerformance.getInstance().newTrace("Place - Update GPS location");
				positionFirebaseTrace.start();
				// A single fix supplies the location half; a null location is ignored and the tile
				// stays in the loading state.
				LocalisationCenter.requestOneFix(new OnLocationUpdatedListener() {
					@Override
					public void onLocationUpdated(Location location) {
						positionFirebaseTrace.stop();
						if (location == null) return;
						setupGeoFencingRegion(new LatLng(location.getLatitude(), location.getLongitude()), geofencingRegions);
					}
				});
			}

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears the bound view fields, which is why the async callbacks above check
		// them for null.
		unbinder.unbind();
	}

	@OnClick(R.id.region_display_fragment_reload)
	public void onEmptyViewClick(View inView) {
		// The reload button only acts while the empty panel is showing.
		if (this.state != SFRegionDisplayView.STATE_EMPTY) return;
		if (emptyListener != null) emptyListener.onEmptyButtonClick();
	}

	private void setupGeoFencingRegion(LatLng inCurrentLocation, ArrayList<SPMRegion> inRegions) {
		// Null or empty arguments keep the previously stored values, so the region list and
		// location callbacks can arrive in either order.
		if (inCurrentLocation != null) geofencingLatLng = inCurrentLocation;
		if (inRegions != null && inRegions.size() > 0) geofencingRegions = inRegions;
		if (geofencingLatLng != null && geofencingRegions != null) {
			final Trace regionFindTrace = FirebasePerformance.getInstance().newTrace("Place - Set information from gps location update");
			regionFindTrace.start();
			// The lookup uses this call's arguments rather than the stored fields.
			RegionFinderCenter.findRegionForLocation(inCurrentLocation, inRegions, new RegionFinderCenter.FindRegionListener() {
				@Override
				public void onSuccess(SPMRegion inZone) {
					regionFindTrace.stop();
					// The five-minute window starts only on success, so after a failure the next
					// onActivityCreated tries again.
					lastGeoFencing = Calendar.getInstance();
					lastGeoFencing.add(Calendar.MINUTE, 5);
					setRegion(inZone);

					// The found region becomes the followed region only for signed-up users and
					// when it has a regionId.
					if (SPUser.getInstance().isSignUp() && isGeoFencing && inZone != null && inZone.getRegionId() != null) {
						SPUser.setFollowingRegion(inZone);
					}
				}

				@Override
				public void onFailure(int errorType) {
					// Nothing to do here
				}
			});
		}
	}

}
