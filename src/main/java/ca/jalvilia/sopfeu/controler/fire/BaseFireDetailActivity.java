/*
 * Shared fire detail screen that downloads one fire by the id in the intent, fills labeled rows, a
 * map pin and a follow toggle. Subclasses call setContentView, which binds the views, starts the
 * map load and the fire download together. The map and the fire can arrive in either order:
 * setFire and onMapReady each place the pin only once both are present. Toggling follow creates or
 * deletes "follow" SPUserNotification records for the current user and fire.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.controler.profil.ProfilNotificationView;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPUser;
import ca.jalvilia.sopfeu.model.SPUserNotification;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.List;

public class BaseFireDetailActivity extends SFBaseActivity implements OnMapReadyCallback {

    @BindView(R.id.fireitemview_fire_detail_zone)
    FireItemView zoneItemView;

    @BindView(R.id.fireitemview_fire_detail_base)
    FireItemView baseItemView;

    @BindView(R.id.fireitemview_fire_detail_mrc)
    FireItemView mrcItemView;

    @BindView(R.id.fireitemview_fire_detail_unite)
    FireItemView unitItemView;

    @BindView(R.id.fireitemview_fire_detail_cause)
    FireItemView causeItemView;

    @BindView(R.id.fireitemview_fire_detail_start_date)
    FireItemView startDateItemView;

    @BindView(R.id.fireitemview_fire_detail_condition)
    FireItemView conditionItemView;

    @BindView(R.id.fireitemview_fire_detail_superficie)
    FireItemView superficieItemView;

    @BindView(R.id.profilnotificationview_active_fire_detail)
    ProfilNotificationView notificationView;

    /**
     * Stays null until onMapReady, and setMap does nothing while it is null.
     */
    protected GoogleMap googleMap;

    /**
     * Set by the download callback; stays null until it arrives or when the fetch fails.
     */
    protected SPFire fire;
    protected Marker marker;

    /**
     * Binding happens here and not in onCreate, because only after the subclass's layout is set do
     * the bound views and the map fragment exist.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview_fire_detail_activity)).getMapAsync(this);

        // get the fire id from intent & download fire
        final Intent intent = getIntent();
        if(intent != null){
            final String fireId = intent.getStringExtra(SPFire.EXTRA_FIRE_ID);

            ParseQuery query = ParseQuery.getQuery(SPFire.class)
                    .include("mrc")
                    .include("base")
                    .include("unite");

            // With no id extra, fireId is null and the request is still sent; any failure goes
            // through ParseUtils and not to setFire.
            query.getInBackground(fireId, new GetCallback<SPFire>() {
                @Override
                public void done(SPFire object, ParseException e) {
                    if (e != null) {
                        ParseUtils.parseException(e, BaseFireDetailActivity.this);
                    } else {
                        setFire(object);
                    }
                }
            });
        }

        // The listener only acts once a fire has loaded, so toggles made before the download
        // finishes are ignored.
        notificationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // no fire to follow : return
                if(BaseFireDetailActivity.this.fire == null){ return;}

                BaseFireDetailActivity.this.setNotification(isChecked);
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.fire_detail_activity_page_title));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the fire, even when it is null, then fills every row, the title, the follow toggle
     * and the map; subclasses override it to add their own output after calling super.
     */
    protected void setFire(SPFire inFire){

        this.fire = inFire;
        if(fire == null){return;}

        SPUser.setUserReadFire(getBaseContext(), inFire);

        // Each getter is called twice, once to test for null and once to display it, and "ND" is
        // shown for any missing value.
        causeItemView.setValueText(fire.getCause(this) == null? "ND" : fire.getCause(this));
        baseItemView.setValueText(fire.getBaseName() == null? "ND" : fire.getBaseName());
        mrcItemView.setValueText(fire.getMRC() == null? "ND" : fire.getMRC());
        zoneItemView.setValueText(fire.getZone(this) == null? "ND" : fire.getZone(this));
        conditionItemView.setValueText(fire.getConditionString(this) == null? "ND" : fire.getConditionString(this));
        superficieItemView.setValueText(fire.getSuperficie() == null? "ND" : fire.getSuperficie());
        startDateItemView.setValueText(fire.getDisplayStartDate() == null? "ND" : fire.getDisplayStartDate());
        unitItemView.setValueText(fire.getUnitGestion() == null? "ND" : fire.getUnitGestion());

        if (getSupportActionBar() != null) {
            // Appends the fire's name to the base title, for example "<title> #123".
            getSupportActionBar().setTitle(getString(R.string.fire_detail_activity_page_title)+" #"+fire.getFireName());
        }

        this.setNotificationView();
        // If the map is not ready yet this does nothing, and onMapReady places the pin later.
        this.setMap(fire.getLocation());

    }

    /**
     * determine if the user is already following this fire, update notification toggle value if necessary
     */
    private void setNotificationView(){

        // fetch the user's notifications for this fire
        ParseQuery query = ParseQuery.getQuery(SPUserNotification.class)
                .include("fire")
                .include("region")
                .whereEqualTo("user", SPUser.getInstance().getUser())
                .whereEqualTo("fire", fire);

        query.findInBackground(new FindCallback<SPUserNotification>() {
            @Override
            public void done(List<SPUserNotification> objects, ParseException e) {
                if(e != null){
                    ParseUtils.parseException(e, BaseFireDetailActivity.this);
                    return;
                }
                // The toggle is only ever set to true here; when there is no matching record it
                // keeps its current state.
                if(objects == null){return;}

                for (SPUserNotification notification:objects) {

                    // user follows this fire
                    if(notification.getType().equals("follow") && notification.getFire().getObjectId().equals(fire.getObjectId())){
                        notificationView.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog while saving, then either creates a follow record or deletes
     * the matching ones. Every path dismisses the dialog.
     */
    private void setNotification(boolean isFollow) {

        final AlertDialog alertDialog = new ProgressDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_save_change));
        alertDialog.show();

        // follow this fire
        if (isFollow) {
            // Only type and fire are set here; any user link must come from createNotification.
            SPUserNotification notification = SPUserNotification.createNotification();
            notification.put("type", "follow");
            notification.put("fire", fire);

            notification.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    alertDialog.dismiss();
                    if (e != null) {
                        ParseUtils.parseException(e, BaseFireDetailActivity.this);
                    }
                }
            });

            // stop following fire, delete notification
        } else {

            // The query fetches all of the user's follow records, not only this fire's, and the
            // loop narrows them by object id.
            ParseQuery query = ParseQuery.getQuery(SPUserNotification.class)
                    .include("fire")
                    .include("region")
                    .whereEqualTo("type", "follow")
                    .whereEqualTo("user", SPUser.getInstance().getUser());

            query.findInBackground(new FindCallback<SPUserNotification>() {
                @Override
                public void done(List<SPUserNotification> objects, ParseException e) {

                    if(e != null){
                        alertDialog.dismiss();
                        ParseUtils.parseException(e, BaseFireDetailActivity.this);
                        return;
                    }
                    if(objects == null||objects.size()==0){alertDialog.dismiss(); return;}


                    for (SPUserNotification notification:objects) {

                        // Incomplete records are skipped instead of throwing, and so is every
                        // record when the fire or its id is null.
                        if(notification == null || notification.getType() == null || notification.getFire() == null|| fire == null || fire.getObjectId() == null){ continue;}

                        // user follows this fire
                        if(notification.getType().equals("follow") && notification.getFire().getObjectId().equals(fire.getObjectId())){
                            // The deletes run without a callback, so the dialog is dismissed below
                            // without waiting for them and their failures are not reported.
                            notification.deleteInBackground();
                        }
                    }

                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Places a pin with its info window on the fire's location, with scrolling disabled and zoom
     * level 10. The geo point must be non-null.
     */
    private void setMap(ParseGeoPoint geoPoint) {
        if(googleMap == null){return;}
        googleMap.getUiSettings().setScrollGesturesEnabled(false);

        LatLng fireLocation = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fireLocation, 10));
            MarkerOptions options = new MarkerOptions().position(fireLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));

            marker = googleMap.addMarker(options);
            marker.showInfoWindow();

        }catch (Exception e){ Log.d("sopfeu", "fire setMap error : "+e); }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // If the fire has already loaded, the pin is placed now; otherwise setFire places it
        // later.
        googleMap = map;

        if(fire!=null){
            this.setMap(fire.getLocation());
        }
    }
}
