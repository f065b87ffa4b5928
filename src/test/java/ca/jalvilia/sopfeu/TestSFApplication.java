package ca.jalvilia.sopfeu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * Robolectric uses this in place of SFApplication: the network-state permission that the
 * manifest asks for is granted before Parse starts (Parse watches connectivity only with it).
 */
public class TestSFApplication extends SFApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
