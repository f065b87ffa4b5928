/*
 * Header view for region management that holds one notification switch turning location-based
 * region following on or off. init inflates the layout, binds the switch, mirrors the stored
 * geofencing region into its checked state and installs a change listener. That listener casts the
 * view's context to an Activity, so the header must be created inside one.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.profil.ProfilNotificationView;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPUser;

public class RegionManagementHeader extends LinearLayout {
  /**
   * Request code passed to requestPermissions; the activity's permission result callback receives
   * it to tell this request apart.
   */
  public final static int REQUEST_CODE_LOCATION_PERMISSION = 0x3B8;

  @BindView(R.id.profilnotificationview_profil_fragment_press) ProfilNotificationView notificationView;

  public RegionManagementHeader(Context context) {
    super(context);
    init();
  }

  public RegionManagementHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RegionManagementHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_region_select_header, this);
    // Binding must come after inflation because the switch is looked up among the children just
    // added.
    ButterKnife.bind(this);

    notificationView.setHasToSign(false);
    // The switch starts checked exactly when a geofencing region is stored.
    if (SPUser.getGeoFencingRegino(getContext()) != null)
      notificationView.setChecked(true);
    else
      notificationView.setChecked(false);

    notificationView.setOnNotificationChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ContextCompat.checkSelfPermission((Activity)getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
          // Without coarse location permission the switch is forced back off and permission is
          // requested. Nothing is saved in this branch, so the user must toggle again once
          // permission is granted.
          notificationView.setChecked(false);
          ActivityCompat.requestPermissions((Activity)getContext(),
              new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
              REQUEST_CODE_LOCATION_PERMISSION);
        } else {
          if (isChecked) {
            // Stores an empty SPLocalUserPlace as the marker that geofencing is on.
            SPUser.setGeofencingRegion(getContext(), new SPLocalUserPlace());
          } else {
            // Turning off clears both the geofencing region and the followed region.
            SPUser.setGeofencingRegion(getContext(), null);
            SPUser.setFollowingRegion(null);
          }
        }
      }
    });
  }
}
