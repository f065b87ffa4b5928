package ca.jalvilia.sopfeu.center;

import android.content.Context;
import android.util.Log;

import ca.jalvilia.sopfeu.SFApplication;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

/**
 * Single location fixes through SmartLocation, on the application context. Callers check the
 * location permission first.
 */
public class LocalisationCenter {

    /**
     * Asks for one location fix; the listener gets it once it arrives. Does nothing before the
     * application is created or with a null listener.
     */
    public static void requestOneFix(OnLocationUpdatedListener listener) {
        Context context = SFApplication.getAppContext();
        if (context == null || listener == null) return;

        try {
            SmartLocation.with(context).location().oneFix().start(listener);
        } catch (SecurityException e) {
            // Permission was revoked between the caller's check and this request.
            Log.w("sopfeu", "LocalisationCenter.requestOneFix: no location permission", e);
        }
    }
}
