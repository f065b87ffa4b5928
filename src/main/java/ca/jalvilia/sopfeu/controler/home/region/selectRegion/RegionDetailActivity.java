/*
 * Shows and edits one saved user place: its editable name, its region's name, a map marker at its
 * location, and a toggle that follows or unfollows the region's notifications through Parse.
 * onCreate binds the views and starts the async map load. It then unwraps the place from the
 * intent extra and passes it to setLocalUserPlace. That method resolves the region, checks for an
 * existing follow notification and positions the map. The toggle, the delete button and finish all
 * act on the localUserPlace field.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.controler.base.WorkaroundMapFragment;
import ca.jalvilia.sopfeu.controler.profil.ProfilNotificationView;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPUser;
import ca.jalvilia.sopfeu.model.SPUserNotification;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.List;

import org.parceler.Parcels;

public class RegionDetailActivity extends SFBaseActivity implements OnMapReadyCallback {

    /**
     * Intent extra key for a Parcels-wrapped SPLocalUserPlace; RegionManagementActivity sends the
     * tapped place under it.
     */
    public static final String EXTRA_SP_LOCAL_USER_PLACE = "EXTRA_SP_LOCAL_USER_PLACE";

    @BindView(R.id.scrollview_region_detail_activity)
    ScrollView scrollview;

    @BindView(R.id.textview_region_detail_name)
    EditText placeNameTextView;

    @BindView(R.id.profilnotificationview_region_detail_activity_notification)
    ProfilNotificationView notificationView;

    @BindView(R.id.textview_region_detail_region_name)
    TextView regionName;

    private WorkaroundMapFragment workaroundMapFragment;
    /**
     * Null until onMapReady; setMap returns early while it is null.
     */
    private GoogleMap googleMap;
    /**
     * Each setMap call adds a new marker; this keeps only the newest one.
     */
    private Marker marker;
    /**
     * Read by the toggle, delete and finish handlers; nulled after deletion so finish skips the
     * rename.
     */
    private SPLocalUserPlace localUserPlace;

    /**
     * Stores the place and sets the name field right away. The region name, toggle state and map
     * follow later, because the region is resolved asynchronously. A null place clears the field
     * and changes nothing on screen.
     */
    public void setLocalUserPlace(SPLocalUserPlace place) {
        this.localUserPlace = place;
        if (place == null) {
            return;
        }
        if (placeNameTextView != null) {
            placeNameTextView.setText(place.getName());
        }
        place.getRegion(this, new SPLocalUserPlace.OnGetSPMRegion() {
            @Override
            public void onSuccess(final SPMRegion region) {
                if (regionName != null) {
                    regionName.setText(region.getName());
                }

                //Set Notification button
                ParseQuery<SPUserNotification> query = ParseQuery.getQuery(SPUserNotification.class);
                // Finds the current user's follow notifications for this region; include loads
                // each result's region object so getRegion below has its data.
                query.include("region");
                query.whereEqualTo("type", "follow");
                query.whereEqualTo("region", region);
                query.whereEqualTo("user", SPUser.getInstance().getUser());

                query.findInBackground(new FindCallback<SPUserNotification>() {
                    @Override
                    public void done(List<SPUserNotification> objects, ParseException e) {
                        if (e != null) {
                            Log.d("sopfeu", "find notification result : " + objects + " - " + e.getMessage());
                            ParseUtils.parseException(e, RegionDetailActivity.this);
                            return;
                        }
                        // A null list unchecks the toggle; an empty list, or one with no matching
                        // region id, leaves the toggle as it was.
                        if (objects == null ) {
                            notificationView.setChecked(false);
                            return;
                        }
                        for (SPUserNotification notification : objects) {
                            // The first result whose region id matches checks the toggle and ends
                            // the loop.
                            if (notification.getRegion().getRegionId() == region.getRegionId()) {
                                notificationView.setChecked(true);
                                break;
                            }
                        }
                    }
                });

                // Prefers the place's own location and falls back to the region's, which the place
                // then keeps. setMap does nothing until the map is ready; onMapReady handles the
                // opposite order.
                if (localUserPlace != null && localUserPlace.getLocation() != null) {
                    setMap(localUserPlace.getLocation());
                } else if (region != null && region.getLocation() != null){
                    place.setLocation(region.getLocation());
                    setMap(region.getLocation());
                }
            }

            // A failed region lookup leaves the region name, toggle and map unchanged.
            @Override
            public void onFail() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_detail);
        ButterKnife.bind(this);
        // The map fragment comes from the layout, so it exists once setContentView returns;
        // getMapAsync later calls onMapReady here.
        workaroundMapFragment = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.workaroundmapfragment_region_detail_activity);
        workaroundMapFragment.getMapAsync(this);
        workaroundMapFragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
                // Stops the ScrollView from intercepting touches that start on the map, so
                // dragging the map pans it instead of scrolling the page.
                scrollview.requestDisallowInterceptTouchEvent(true);
            }
        });

        Intent intent = getIntent();
        // Without this extra no place is set, and the toggle, delete button and finish do nothing
        // for a place.
        if (intent != null && intent.hasExtra(EXTRA_SP_LOCAL_USER_PLACE)) {
            SPLocalUserPlace place = Parcels.unwrap(intent.getParcelableExtra(EXTRA_SP_LOCAL_USER_PLACE));
            setLocalUserPlace(place);
        }

        this.setPhoneToolBar(false);
        getSupportActionBar().setTitle(getString(R.string.region_selection_title));

        notificationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,final boolean isChecked) {

                // With no place, a toggle change is ignored and nothing is saved.
                if (localUserPlace == null) {
                    return;
                }
                // A non-cancelable progress dialog blocks the screen until the save, the query or
                // a region failure dismisses it.
                final AlertDialog alertDialog = new ProgressDialog(RegionDetailActivity.this);
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getString(R.string.general_save_change));
                alertDialog.show();

                localUserPlace.getRegion(RegionDetailActivity.this, new SPLocalUserPlace.OnGetSPMRegion() {
                    @Override
                    public void onSuccess(final SPMRegion region) {

                        // Checking the toggle saves a new notification with type "follow" and the
                        // resolved region.
                        if (isChecked == true) {
                            SPUserNotification followNotification = SPUserNotification.createNotification();
                            followNotification.put("type", "follow");
                            followNotification.put("region", region);
                            followNotification.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    alertDialog.dismiss();
                                    if (e != null) {
                                        ParseUtils.parseException(e, RegionDetailActivity.this);
                                    }
                                }
                            });
                        } else {
                            // Unchecking runs the same query as setLocalUserPlace. It then deletes
                            // each result whose type is "follow" and whose region id matches.
                            ParseQuery<SPUserNotification> query = ParseQuery.getQuery(SPUserNotification.class);
                            query.include("region");
                            query.whereEqualTo("type", "follow");
                            query.whereEqualTo("region", region);
                            query.whereEqualTo("user", SPUser.getInstance().getUser());

                            query.findInBackground(new FindCallback<SPUserNotification>() {
                                @Override
                                public void done(List<SPUserNotification> objects, ParseException e) {
                                    if (e != null) {
                                        alertDialog.dismiss();
                                        ParseUtils.parseException(e, RegionDetailActivity.this);
                                        return;
                                    }

                                    for (SPUserNotification notification : objects) {
                                        if (notification.getType().equals("follow") && notification.getRegion().getRegionId() == region.getRegionId()) {
                                            // Deletions only start in the background; the dialog
                                            // is dismissed without waiting for them to finish.
                                            notification.deleteInBackground();
                                        }
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        this.placeNameTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An editor action without a KeyEvent returns false, so the default handling
                // applies. An Enter key event hides the soft keyboard and is consumed.
                if (keyEvent == null) {
                    return false;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //Hide keypad
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(placeNameTextView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Needs both a location and a ready map, and otherwise does nothing. It centers the camera at
     * zoom level 10 on the point and adds a marker there.
     */
    private void setMap(Location geoPoint) {
        if (geoPoint == null) {
            return;
        }
        if (this.googleMap == null) {
            return;
        }
        this.googleMap.getUiSettings().setScrollGesturesEnabled(true);
        LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());

        // Errors from the camera or marker calls are only logged, so a failure leaves the map
        // without a marker and the screen stays open.
        try {
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
            MarkerOptions marketOption = (new MarkerOptions()).position(latLng);
            marker = this.googleMap.addMarker(marketOption);
            marker.showInfoWindow();
        } catch (Exception e) {
            Log.d("sopfeu", "fire setMap error : " + e);
        }
    }

    /**
     * The region callback copies the region's location into a place that has none. So this also
     * draws the right point when the region resolved before the map. If the place still has no
     * location, nothing is drawn yet.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.localUserPlace != null) {
            setMap(this.localUserPlace.getLocation());
        }
    }

    @Override
    public void finish() {
        // Renames the place from its stored name to the edited text whenever the screen finishes
        // with a place still set.
        if (localUserPlace != null) {
            PlaceCenter.updatePlaceName(this, localUserPlace.getName(), placeNameTextView.getEditableText().toString());
        }
        super.finish();
    }

    /**
     * Removal starts only after the region lookup succeeds; a failed lookup just dismisses the
     * dialog and keeps the screen open.
     */
    @OnClick(R.id.button_region_detail_activity_delete)
    public void onDeleteButtonClick(View view) {
        if (localUserPlace == null) {
            return;
        }

        final AlertDialog alertDialog = new ProgressDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_save_change));
        alertDialog.show();
        localUserPlace.getRegion(this, new SPLocalUserPlace.OnGetSPMRegion() {
            @Override
            public void onSuccess(SPMRegion region) {
                PlaceCenter.removePlace(RegionDetailActivity.this, localUserPlace, new PlaceCenter.OnRemovePlace() {
                    @Override
                    public void onRemoved() {
                        alertDialog.dismiss();
                        // Cleared before finish so that finish does not rename the place just
                        // removed.
                        localUserPlace = null;
                        finish();
                    }
                });
            }

            @Override
            public void onFail() {
                alertDialog.dismiss();
            }
        });


    }
}
