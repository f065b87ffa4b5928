package ca.jalvilia.sopfeu.center;

import ca.jalvilia.sopfeu.SFApplication;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

/**
 * Single location fixes through SmartLocation, on the application context. Callers check the
 * location permission first.
 */
public class LocalisationCenter {

    /**
     * Asks for one location fix; the listener gets it once it arrives.
     */
    public static void requestOneFix(OnLocationUpdatedListener listener) {
        SmartLocation.with(SFApplication.getAppContext()).location().oneFix().start(listener);
    }
}
