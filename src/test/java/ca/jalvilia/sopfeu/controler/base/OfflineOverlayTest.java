/*
 * Checks that MainActivity reacts to connectivity. With no active network, the offline overlay is
 * visible and the region pager holds only its add-a-region page. After a place is stored and a
 * network-change message is posted on the default EventBus, the overlay hides and the pager
 * reloads to include the new place's page.
 */
package ca.jalvilia.sopfeu.controler.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.EventCenter;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * With no network the overlay covers the screen; once the network is back it hides and
 * the home screen reloads its pages.
 */
public class OfflineOverlayTest extends AppTestCase {

    @Test
    public void overlayShowsOfflineAndHomeReloadsWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the shadowed active network before the activity is built makes MainActivity
        // start offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.framelayout_base_activity_no_internet);
        ViewPager pager = activity.findViewById(R.id.viewpager_home_fragment_region);
        waitFor("the add-a-region page", () -> pager.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        SPLocalUserPlace cabin = new SPLocalUserPlace();
        cabin.name = "Cabin";
        cabin.regionID = "someRegion";
        PlaceCenter.addPlace(context, cabin, null);
        // The overlay is checked right after the post, so the handler must hide it synchronously.
        // The pager's reload is waited for instead, and its growth from 1 to 2 pages is the stored
        // cabin's page.
        EventBus.getDefault().post(new EventCenter.NetWorkChangeMessage(1));

        assertEquals(View.GONE, overlay.getVisibility());
        waitFor("the place's page", () -> pager.getAdapter().getCount() == 2);
    }
}
