/*
 * Fire detail screen that also shows how far the device is from the fire, taking one location fix
 * each time a fire is set.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPFire;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

public class AlertFireDetailActivity extends BaseFireDetailActivity {

    @BindView(R.id.textview_alert_fire_detail_warning_message)
    TextView warningMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_fire_detail);
    }

    @Override
    protected void setFire(SPFire inFire) {
        super.setFire(inFire);
        // oneFix delivers a single location and then stops, so the message is written once per
        // setFire call.
        SmartLocation.with(this).location().oneFix()
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        // This runs after the fire is set, so the fire field is non-null here.
                        final double distance = AlertFireDetailActivity.this.fire.getDistanceFrom(location.getLatitude(), location.getLongitude());
                        // The distance is formatted with one decimal in the default locale, so for
                        // example 12.345 becomes "12.3", or "12,3" under a French locale.
                        AlertFireDetailActivity.this.warningMessage.setText(getResources().getString(R.string.fire_detail_near_text, String.format("%.1f", distance)));
                    }
                });
    }
}
