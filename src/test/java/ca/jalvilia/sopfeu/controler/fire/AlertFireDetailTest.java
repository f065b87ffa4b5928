/*
 * Checks the alert fire flow. AlertFireListAdapter, given a user location and two seed fires,
 * shows each fire's title and distance and opens AlertFireDetailActivity on a click. The detail
 * screen runs with location permissions granted and both GPS and network providers enabled. It
 * loads the fire, then writes the fire's distance from a simulated fix into its warning message.
 * Rows are bound through fresh holders on a bare FrameLayout parent.
 */
package ca.jalvilia.sopfeu.controler.fire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.fire.fireCell.AlertFireListAdapter;
import ca.jalvilia.sopfeu.model.SPFire;

import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Alert rows show the distance and open the alert detail, which shows it from a fix. */
public class AlertFireDetailTest extends AppTestCase {

    @Test
    public void rowsShowDistanceAndDetailShowsDistanceFromFix() throws Exception {
        SPFire fire203 = ParseQuery.getQuery(SPFire.class).whereEqualTo("no", 203).getFirst();
        SPFire fire212 = ParseQuery.getQuery(SPFire.class).whereEqualTo("no", 212).getFirst();
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AlertFireListAdapter adapter = new AlertFireListAdapter(host);
        // The user is placed on fire 203's own pin (50.35, -65.9, the marker FireDetailTest
        // checks), so its row reads "Less than 1 km" rather than a number, while fire 212 shows
        // 5.6 KM.
        adapter.setUserLocation(location(50.35, -65.9));
        adapter.setFires(Arrays.asList(fire203, fire212));
        RecyclerView.ViewHolder row203 = bind(adapter, host, 0);
        assertEquals(Arrays.asList("Fire #203", "Less than 1 km from you"), texts(row203.itemView));
        assertEquals(Arrays.asList("Fire #212", "5.6 KM from you"), texts(bind(adapter, host, 1).itemView));

        row203.itemView.performClick();
        Intent intent = nextStarted(host);
        assertEquals(AlertFireDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Both permissions are granted and both providers enabled before the detail is built,
        // since the distance checked below comes only from a fix delivered through the
        // LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        final AlertFireDetailActivity detail = Robolectric.buildActivity(AlertFireDetailActivity.class, intent).setup().get();
        // The condition value "Out" appearing shows the fire has loaded before the title is
        // checked.
        waitFor("the fire", () -> FireDetailTest.value(detail, R.id.fireitemview_fire_detail_condition).equals("Out"));
        assertEquals("Fire #203", detail.getSupportActionBar().getTitle().toString());

        // The fix is one degree of latitude south of the fire at the same longitude. One degree
        // along a meridian is about 111.2 km on a sphere of Earth's mean radius, which is the text
        // awaited.
        shadowOf(locationManager).simulateLocation(location(49.35, -65.9));
        final TextView warning = detail.findViewById(R.id.textview_alert_fire_detail_warning_message);
        waitFor("the distance", () -> warning.getText().toString().equals("This fire is 111.2 km from your location."));
    }

    private static RecyclerView.ViewHolder bind(AlertFireListAdapter adapter, Activity host, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static Location location(double lat, double lng) {
        // The provider name is only a label here; setTime gives each fix the current timestamp.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
