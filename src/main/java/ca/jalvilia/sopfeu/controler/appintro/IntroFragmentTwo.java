/*
 * Lets the user choose a home region on the second intro screen, either from the device position
 * or from a search screen, then shows the region's name and fire-danger level. The position path
 * starts two asynchronous requests together: a query for every region and a single location fix.
 * Each hands its result to setupGeoFencingRegion, which stores both in shared fields and runs the
 * region lookup only once both are present, so whichever arrives second starts it. A found region
 * goes through setFindRegion, which stores it for getRegion, reveals the display views and fetches
 * the region's fire index. The two position entry points show a progress dialog held in one field,
 * which is dismissed when the lookup ends or a prompt replaces it.
 */
package ca.jalvilia.sopfeu.controler.appintro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.LocalisationCenter;
import ca.jalvilia.sopfeu.center.RegionFinderCenter;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile.SFHorizontalLevelIndicatorView;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchRegionActivity;
import ca.jalvilia.sopfeu.model.SPMIndice;
import ca.jalvilia.sopfeu.model.SPMRegion;

import com.google.android.gms.maps.model.LatLng;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

import java.util.ArrayList;
import java.util.List;

// =================================================================================================
/**
 * The AppIntro second fragment class.
 */
// This class has a layout display.
public class IntroFragmentTwo extends Fragment {

    // ===== CODES ===== //
    public final static int REQUEST_CODE_LOCATION_PERMISSION = 9;
    /**
     * Request code for the search screen; onActivityResult acts only on results carrying this
     * code.
     */
    public final static int ACTIVITY_RESULT_FIND_REGION = 90;

    // ==== GEO FENCING ===== //
    private ArrayList<SPMRegion> geofencingRegions;
    /**
     * Last coordinates passed to setupGeoFencingRegion, possibly null; the region query callback
     * reads this field, so a fix that arrives before the region list is kept for later.
     */
    public LatLng geofencingLatLng;

    // ===== UI ELEMENTS ===== //
    @BindView(R.id.button_intro_two_fragment_use_user_position) Button useUserPositionButton;
    @BindView(R.id.button_intro_two_fragment_search) Button searchPositionButton;
    /**
     * Replaced by each position entry point; callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private AlertDialog alertDialog;

    /**
     * setFindRegion makes these views visible and fills them, checking each one for null first.
     */
    @BindView(R.id.textview_intro_two_fragment_region_titles) TextView regionTitleTextView;
    @BindView(R.id.linearlayout_intro_two_fragment_region_display) LinearLayout regionDisplayLayout;
    @BindView(R.id.textview_intro_two_fragment_region_name) TextView regionNameTextView;
    @BindView(R.id.textview_intro_two_fragment_region_sub_name) TextView subRegionNameTextView;
    @BindView(R.id.sflevelindicatorview_app_intro) SFHorizontalLevelIndicatorView levelIndicatorView;

    // ===== CALLBACK OBJECTS ===== //
    public Location location;
    /**
     * Reset to null each time the view is created, and overwritten by every lookup result,
     * including null.
     */
    private SPMRegion regionSelected;
    /**
     * Set only from a search result; when non-empty it replaces the region's own name in the
     * display.
     */
    public String customName;

    // ==== FRAGMENT LIFECYCLE METHODS ==== //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // INFLATE
        View view = inflater.inflate(R.layout.fragment_intro_two, null);

        // ASSIGN VIEW
        ButterKnife.bind(this, view);

        // SETTUP BASIC ELEMENT
        regionSelected = null;

        // RETURN
        return view;
    }

    // ==================================================================================================================
    // EVENTS // UI // INTERFACE


    // ===================================================================================
    // BUTTON ACTION


    @OnClick(R.id.button_intro_two_fragment_use_user_position)
    public void onUseUserPositionButtonClick(View view) {

        // PRESETUP
        alertDialog = new ProgressDialog(getContext());
        // The dialog cannot be cancelled. It closes before a dialog or permission prompt below,
        // or once the lookup ends.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_search_loading));
        alertDialog.show();

        // LOAD ALL REGIONS
        ParseQuery.getQuery(SPMRegion.class).findInBackground(new FindCallback<SPMRegion>() {
            @Override
            public void done(List<SPMRegion> objects, ParseException e) {
                // An empty or failed query leaves geofencingRegions as it was, so a later fix
                // still finds no list; the lookup has ended, so the dialog closes.
                if (objects != null && objects.size() > 0) {
                    // Passes the stored coordinates; if no fix has arrived yet they are null, so
                    // setupGeoFencingRegion only stores the list and the later fix starts the
                    // lookup.
                    setupGeoFencingRegion(geofencingLatLng, new ArrayList<>(objects));
                } else if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        // CHECK PERMISSION
        boolean hasPermission =
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;

        // IF NOT GRANTED LETS TRY TO REQUEST LOCATION PERMISSION AGAIN
        if (!hasPermission) {

            // CHECK IF WE CAN ASK
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

                // SHOW ERROR, THEN ASK AGAIN
                alertDialog.dismiss();
                // Rationale case: the permission was refused before, so an explanation is shown
                // first and the request is made only when the user taps OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.SFAlertDialogStyle);
                builder.setTitle(getContext().getString(R.string.general_error_title));
                builder.setMessage(getContext().getString(R.string.activity_app_intro_no_user_location));
                builder.setPositiveButton(getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);
                    }
                });
                builder.show();


            } else {

                // REQUEST PERMISSION
                alertDialog.dismiss();
                // requestPermissions goes through the host activity, so this fragment gets no
                // result here; onPositionGranted is the public entry for taking the fix
                // afterwards.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);

            }

        } else {

            // LOCATION CHECK
            LocationManager statusCheck = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked; when it is off the progress dialog is replaced by
            // an error dialog, and a fix is still requested below.
            if (!statusCheck.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                alertDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.SFAlertDialogStyle);
                builder.setTitle(getContext().getString(R.string.general_error_title));
                builder.setMessage(getContext().getString(R.string.activity_app_intro_no_user_location));
                builder.setPositiveButton(getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // DO NOTHING
                    }
                });
                builder.show();
            }

            // REQUEST SINGLE FIX
            LocalisationCenter.requestOneFix(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {

                    if (location != null) {
                        // Uses whatever region list is stored; if the query has not returned yet
                        // the list is null, and only the coordinates are kept for the query
                        // callback.
                        setupGeoFencingRegion(new LatLng(location.getLatitude(), location.getLongitude()), geofencingRegions);
                    }

                }
            });

        }

    }


    /**
     * Restarts only the location half of the flow: it shows a new progress dialog and requests one
     * fix, relying on a region list already stored by an earlier query.
     */
    public void onPositionGranted() {

        // NULL

        if (getContext() == null) {
            // A detached fragment has no context to build the dialog, so nothing happens.
            return;
        }

        // PRESETUP
        alertDialog = new ProgressDialog(getContext());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_loading));
        alertDialog.show();

        // REQUEST SINGLE FIX
        LocalisationCenter.requestOneFix(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {

                // NULL
                if (location == null) {
                    return;
                }

                // SET UP
                setupGeoFencingRegion(new LatLng(location.getLatitude(), location.getLongitude()), geofencingRegions);

                // DISMISS
                alertDialog.dismiss();
            }
        });

    }


    // ===================================================================================
    // BUTTON ACTION


    @OnClick(R.id.button_intro_two_fragment_search)
    public void onSearchButtonClick(View view) {


        // OPEN SEARCH ACTIVITY
        Intent intent = new Intent(getActivity(), SearchRegionActivity.class);
        intent.putExtra(SearchRegionActivity.OPEN_WITH_RESULT, true);
        // Results come back through onActivityResult under ACTIVITY_RESULT_FIND_REGION.
        startActivityForResult(intent, ACTIVITY_RESULT_FIND_REGION);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("sopfeu", "intro on activty result 0");

        // SUPERCLASS
        super.onActivityResult(requestCode, resultCode, data);

        // REGION SELECTED
        if (requestCode == ACTIVITY_RESULT_FIND_REGION) {

            Log.d("sopfeu", "intro on activty result 1");

            if (data != null) {
                if (data.hasExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_RESULT)) {
                    Log.d("sopfeu", "intro on activty result 2");
                    // The region id is resolved asynchronously, and the display updates when the
                    // fetch returns.
                    setRegionID(data.getStringExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_RESULT));
                }
            }


            if (data != null) {
                // Coordinates are stored only when both extras exist, so the 0 defaults below are
                // never used; customName is null when its extra is absent.
                if (data.hasExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_LOCATION_LAT) && data.hasExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_LOCATION_LNG)) {
                    location = new Location("");
                    location.setLatitude(data.getDoubleExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_LOCATION_LAT, 0));
                    location.setLongitude(data.getDoubleExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_LOCATION_LNG, 0));
                    customName = data.getStringExtra(SearchRegionActivity.OPEN_WITH_RESULT_REGION_CUSTOM_NAME);
                }
            }

        }

    }


    // ==================================================================================================================
    // ACTION // CENTER

    private void setupGeoFencingRegion(LatLng latLng, ArrayList<SPMRegion> regions) {

        // UPDATE REGION CENTER
        geofencingRegions=regions;
        // Both values are stored before the null checks, so the other asynchronous request can
        // complete the pair later.
        geofencingLatLng=latLng;

        // NULL
        if (regions == null) {
            return;
        }
        if (latLng == null) {
            return;
        }

        // REGION CENTER
        RegionFinderCenter.findRegionForLocation(latLng, regions, new RegionFinderCenter.FindRegionListener() {
            @Override
            public void onSuccess(SPMRegion fireRegion) {

                // SET
                setFindRegion(fireRegion);

            }

            // On failure regionSelected keeps its previous value and the dialog closes.
            @Override
            public void onFailure(int error) {
                if (alertDialog != null) alertDialog.dismiss();
            }
        });

    }

    // ==================================================================================================================
    // ACTION

    public void setRegionID(String regionID) {

        // LOG
        Log.d("sopfeu", "app intro two set region id : " + regionID);

        // FIND
        ParseQuery.getQuery(SPMRegion.class).getInBackground(regionID, new GetCallback<SPMRegion>() {
            @Override
            public void done(SPMRegion object, ParseException e) {

                // A fetch error leaves regionSelected and the display unchanged.
                Log.d("sopfeu", "app intro two set region find : " + object + " - " + e);

                // SET
                if (e == null) {
                    setFindRegion(object);
                }

            }
        });

    }

    /**
     * Stores the region even when it is null, so getRegion reflects the latest lookup; a null
     * region stops before any view changes.
     */
    private void setFindRegion(SPMRegion region) {

        // SET
        regionSelected = region;

        // NULL
        if (region == null) {
            return;
        }

        // APPEAR
        if (regionTitleTextView != null) {
            regionTitleTextView.setVisibility(View.VISIBLE);
        }
        if (regionDisplayLayout != null) {
            regionDisplayLayout.setVisibility(View.VISIBLE);
        }


        // UPDATE REGION DISPLAY
        if (regionNameTextView != null) {
            // Example: a customName of null or "" falls back to the region's own name; a null
            // region name leaves the previous text.
            if (customName != null && !customName.equals("")) {
                regionNameTextView.setText(customName);
            } else if (region.getName() != null) {
                regionNameTextView.setText(region.getName());
            }
        }

        // GET INDICE
        ParseQuery.getQuery(SPMIndice.class)
                .whereEqualTo("regionId", region.getRegionId())
                .findInBackground(new FindCallback<SPMIndice>() {
                    @Override
                    public void done(List<SPMIndice> objects, ParseException e) {

                        // CHECK
                        if (objects != null && objects.size() > 0) {

                            // GET LEVEL
                            int indice = objects.get(0).getIndice();

                            // SUBREGION NAME
                            if (subRegionNameTextView != null && getActivity() != null) {
                                // getString needs an attached fragment, hence the getActivity
                                // check.
                                subRegionNameTextView.setText(getString(R.string.region_weather_display_fire_danger_title) + " :");
                            }

                            // SET LEVEL INDICATOR
                            if (levelIndicatorView != null) {
                                // Maps the five danger values to indicator levels 0 to 4;
                                // INDICE_NB also shows level 0, and any other value leaves the
                                // indicator as it was.
                                if (indice == SPMIndice.INDICE_LOW) {
                                    levelIndicatorView.animateToLevel(SFHorizontalLevelIndicatorView.LEVEL_0);
                                } else if (indice == SPMIndice.INDICE_MODERATE) {
                                    levelIndicatorView.animateToLevel(SFHorizontalLevelIndicatorView.LEVEL_1);
                                } else if (indice == SPMIndice.INDICE_HIGH) {
                                    levelIndicatorView.animateToLevel(SFHorizontalLevelIndicatorView.LEVEL_2);
                                } else if (indice == SPMIndice.INDICE_VERY_HIGH) {
                                    levelIndicatorView.animateToLevel(SFHorizontalLevelIndicatorView.LEVEL_3);
                                } else if (indice == SPMIndice.INDICE_EXTREM) {
                                    levelIndicatorView.animateToLevel(SFHorizontalLevelIndicatorView.LEVEL_4);
                                } else if (indice == SPMIndice.INDICE_NB) {
                                    levelIndicatorView.animateToLevel(SFHorizontalLevelIndicatorView.LEVEL_0);
                                }
                            }

                        }

                        // DISMISS DIALOG
                        if (alertDialog != null && alertDialog.isShowing()) {
                            // The progress dialog closes whether or not an index was found.
                            alertDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * Null until a lookup succeeds, or after a lookup that returned no region.
     */
    public SPMRegion getRegion(){
        return regionSelected;
    }



}
