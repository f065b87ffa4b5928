/*
 * Lets the user pick a region either by filtering a list of all regions loaded from Parse or by
 * choosing a Places autocomplete prediction whose coordinates are matched to one of those regions.
 * onCreate binds the views, wires the adapter's two click callbacks and a text watcher, then
 * starts the region query that fills both the regions field and the adapter. Prediction clicks
 * depend on that query having finished, since RegionFinderCenter searches the loaded regions for
 * the fetched place's coordinates. When the activity is started with the OPEN_WITH_RESULT extra,
 * the choice is returned to the caller as intent extras; otherwise it is saved through
 * PlaceCenter.addPlace and the screen closes.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.center.RegionFinderCenter;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMRegion;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchRegionActivity extends SFBaseActivity {

    /**
     * Only the presence of this extra is checked in onCreate, so its value is ignored.
     */
    public static final String OPEN_WITH_RESULT = "OPEN_WITH_RESULT";
    /**
     * Result extra keys: the region objectId is always set, while the custom name and the
     * coordinate doubles are only added when the choice came from a place prediction.
     */
    public static final String OPEN_WITH_RESULT_REGION_RESULT = "OPEN_WITH_RESULT_REGION_RESULT";
    public static final String OPEN_WITH_RESULT_REGION_LOCATION_LAT = "OPEN_WITH_RESULT_REGION_LOCATION_LAT";
    public static final String OPEN_WITH_RESULT_REGION_LOCATION_LNG = "OPEN_WITH_RESULT_REGION_LOCATION_LNG";
    public static final String OPEN_WITH_RESULT_REGION_CUSTOM_NAME = "OPEN_WITH_RESULT_REGION_CUSTOM_NAME";

    @BindView(R.id.edittext_search_region_activity)
    EditText searchEditTextView;
    @BindView(R.id.recyclerview_search_region)
    RecyclerView recyclerView;

    private SearchAdapter adapter;
    /**
     * Set before the Parse query starts and cleared in its callback, so repeated calls cannot
     * start overlapping queries.
     */
    private boolean isLoading = false;
    /**
     * Stays null until the region query succeeds. It serves as the candidate list for
     * RegionFinderCenter, so prediction clicks are ignored while it is null.
     */
    private List<SPMRegion> regions;

    private boolean openWithResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_region);
        ButterKnife.bind(this);
        setPhoneToolBar(false);

        ImageView gpsBtn = findViewById(R.id.textview_sf_base_activity_phone_button);

        gpsBtn.setImageResource(R.drawable.gps_icon);
        gpsBtn.setOnClickListener(view -> {

        });
        // Switches every selection path from saving a place to returning a result intent.
        if (getIntent() != null && getIntent().hasExtra(OPEN_WITH_RESULT)) {
            this.openWithResult = true;
        }

        adapter = new SearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchRegionActivity.this));
        recyclerView.setAdapter(adapter);

        adapter.setOnSearchAdapterItemClick(new SearchAdapter.OnSearchAdapterItemClick() {
            @Override
            public void onRegionItemClick(SPMRegion region) {
                // In result mode only the region id is handed back, and nothing is saved.
                if (openWithResult) {
                    Intent intent = new Intent();
                    intent.putExtra(OPEN_WITH_RESULT_REGION_RESULT, region.getObjectId());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // A region picked from the list is saved under the region's own name and
                    // location.
                    SPLocalUserPlace place = new SPLocalUserPlace(region, region.getName(), region.getLocation());
                    PlaceCenter.addPlace(SearchRegionActivity.this, place, new PlaceCenter.OnAddPlace() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            // A null failure message closes the screen silently here, whereas the
                            // prediction path shows a generic error instead.
                            if (message != null) {
                                displayError(message);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPlaceApiItemClick(AutocompletePrediction placeApiPrediction) {
                // Returns before the progress dialog is shown, so no dialog is left open when
                // regions are not yet loaded.
                if (regions == null || placeApiPrediction == null) {
                    return;
                }

                // The progress dialog cannot be cancelled, so each completion path below dismisses
                // it itself.
                final AlertDialog dialog = new ProgressDialog(SearchRegionActivity.this);
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.general_loading));
                dialog.show();

                List<Place.Field> placeFields;
                placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
                // Requests only the id, name, coordinates and address, and reuses the adapter's
                // session token so the fetch belongs to the same Places autocomplete session as
                // the predictions.
                FetchPlaceRequest request = FetchPlaceRequest.builder(placeApiPrediction.getPlaceId(), placeFields).setSessionToken(adapter.getToken()).build();

                SFApplication.getPlacesClient().fetchPlace(request)
                        .addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                    @Override
                    public void onSuccess(FetchPlaceResponse response) {
                        final Place place = response.getPlace();
                        if (place == null) {
                            return;
                        }
                        RegionFinderCenter.findRegionForLocation(place.getLatLng(), regions, new RegionFinderCenter.FindRegionListener() {
                            @Override
                            public void onSuccess(SPMRegion region) {
                                if (region == null) {
                                    // The dialog is dismissed only while it is showing and the
                                    // activity is not finishing; the same guard is repeated on
                                    // every exit path.
                                    if (dialog != null && dialog.isShowing() && SearchRegionActivity.this != null && !SearchRegionActivity.this.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                    displayCantFoundEndroit();
                                } else {

                                    // In result mode, the place's name and coordinates are
                                    // returned alongside the matched region id instead of the
                                    // region's own values.
                                    if (openWithResult) {
                                        LatLng latLng = place.getLatLng();
                                        Intent intent = new Intent();
                                        intent.putExtra(OPEN_WITH_RESULT_REGION_RESULT, region.getObjectId());
                                        intent.putExtra(OPEN_WITH_RESULT_REGION_CUSTOM_NAME, place.getName());
                                        intent.putExtra(OPEN_WITH_RESULT_REGION_LOCATION_LAT, latLng.latitude);
                                        intent.putExtra(OPEN_WITH_RESULT_REGION_LOCATION_LNG, latLng.longitude);
                                        setResult(Activity.RESULT_OK, intent);
                                        // setResult is called before finish so the caller receives
                                        // the extras.
                                        if (dialog != null && dialog.isShowing() && SearchRegionActivity.this != null && !SearchRegionActivity.this.isFinishing()) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    } else {

                                        // Unlike a list pick, the saved place takes the chosen
                                        // place's name and coordinates while keeping the matched
                                        // region.
                                        SPLocalUserPlace place1 = new SPLocalUserPlace(region, place.getName(), place.getLatLng());
                                        PlaceCenter.addPlace(SearchRegionActivity.this, place1, new PlaceCenter.OnAddPlace() {
                                            @Override
                                            public void onSuccess() {
                                                if (dialog != null && dialog.isShowing() && SearchRegionActivity.this != null && !SearchRegionActivity.this.isFinishing()) {
                                                    dialog.dismiss();
                                                }
                                                finish();
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                if (dialog != null && dialog.isShowing() && SearchRegionActivity.this != null && !SearchRegionActivity.this.isFinishing()) {
                                                    dialog.dismiss();
                                                }
                                                if (message != null) {
                                                    displayError(message);
                                                } else {
                                                    // With no message from PlaceCenter, the generic
                                                    // error string is shown instead.
                                                    displayError(getString(R.string.general_error_message));
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int errorType) {
                                if (dialog != null && dialog.isShowing() && SearchRegionActivity.this != null && !SearchRegionActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                                displayCantFoundEndroit();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // If the place fetch fails, the same not-found dialog is shown as when no
                        // region matches.
                        if (dialog != null && dialog.isShowing() && SearchRegionActivity.this != null && !SearchRegionActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        displayCantFoundEndroit();

                    }
                });
            }
        });

        searchEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refilters on every edit and scrolls back to the top so the first matches are
                // visible.
                adapter.applyRegionFilter(editable.toString());
                recyclerView.scrollToPosition(0);
            }
        });
        loadRegionList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadRegionList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The query has no constraints, so it asks for every SPMRegion.
        ParseQuery<SPMRegion> query = ParseQuery.getQuery(SPMRegion.class);
        query.findInBackground(new FindCallback<SPMRegion>() {
            @Override
            public void done(List<SPMRegion> objects, ParseException e) {
                // On error, ParseUtils handles the exception and regions keeps its previous value.
                if (e != null) {
                    ParseUtils.parseException(e, SearchRegionActivity.this);
                    return;
                }
                regions = objects;
                if (objects != null) {
                    // The adapter gets its own copy, so changes it makes to its list do not alter
                    // the regions field used for coordinate matching.
                    adapter.setRegionList(new ArrayList<SPMRegion>(objects));
                }
                isLoading = false;
            }
        });
    }

    /**
     * Shows the region-not-found message in a dialog whose OK button only closes it.
     */
    private void displayCantFoundEndroit() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SearchRegionActivity.this, R.style.SFAlertDialogStyle);
        builder.setTitle(getString(R.string.general_error_title));
        builder.setMessage(getString(R.string.region_search_error_not_found));
        builder.setPositiveButton(getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shows the given message under the generic error title, with an OK button that only closes
     * the dialog.
     */
    private void displayError(final String errorMessage) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SearchRegionActivity.this, R.style.SFAlertDialogStyle);
        builder.setTitle(getString(R.string.general_error_title));
        builder.setMessage(errorMessage);
        builder.setPositiveButton(getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
