package ca.jalvilia.sopfeu;

import android.app.Application;
import android.content.Context;

import ca.jalvilia.sopfeu.model.SPBase;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPMCategories;
import ca.jalvilia.sopfeu.model.SPMIndice;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPMMrc;
import ca.jalvilia.sopfeu.model.SPMRegion;
import ca.jalvilia.sopfeu.model.SPPMPresse;
import ca.jalvilia.sopfeu.model.SPUnitGestion;
import ca.jalvilia.sopfeu.model.SPUserNotification;
import ca.jalvilia.sopfeu.model.SPUserPlace;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.parse.Parse;
import com.parse.ParseObject;

import java.util.Locale;

/**
 * Application class: registers the Parse subclasses, connects to the Parse server named in the
 * resources, loads the FontAwesome icons and creates the shared Places client.
 */
public class SFApplication extends Application {

    private static Context appContext;
    private static PlacesClient placesClient;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // Every ParseObject subclass must be registered before Parse.initialize.
        ParseObject.registerSubclass(SPBase.class);
        ParseObject.registerSubclass(SPFire.class);
        ParseObject.registerSubclass(SPMCategories.class);
        ParseObject.registerSubclass(SPMIndice.class);
        ParseObject.registerSubclass(SPMMesurePreventive.class);
        ParseObject.registerSubclass(SPMMrc.class);
        ParseObject.registerSubclass(SPMRegion.class);
        ParseObject.registerSubclass(SPPMPresse.class);
        ParseObject.registerSubclass(SPUnitGestion.class);
        ParseObject.registerSubclass(SPUserNotification.class);
        ParseObject.registerSubclass(SPUserPlace.class);

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());

        Iconify.with(new FontAwesomeModule());

        Places.initialize(this, getString(R.string.google_places_api_key));
        placesClient = Places.createClient(this);
    }

    /**
     * The application context, or null before onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * "fr" for a French device language, "en" for any other; the value stored in the "lng" column.
     */
    public static String getAbbrvCurrentLang() {
        return "fr".equals(Locale.getDefault().getLanguage()) ? "fr" : "en";
    }

    /**
     * Shared Places client, created in onCreate.
     */
    public static PlacesClient getPlacesClient() {
        return placesClient;
    }
}
