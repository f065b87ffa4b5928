package ca.jalvilia.sopfeu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric uses this in place of SFApplication. It does what Android does before the app
 * starts: grants the network-state permission that the manifest asks for (Parse watches
 * connectivity only with it) and creates the manifest's content provider (Picasso's).
 */
public class TestSFApplication extends SFApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
