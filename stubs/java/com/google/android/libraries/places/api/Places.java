// Stand-in for Google Places' Places entry point (the older com.google.android.libraries.places
// API): the real client asks Google's service; this one's client answers from the place list
// in the classpath resource places.csv (see CsvPlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static Context appContext;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (appContext == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new CsvPlacesClient(CsvPlacesClient.readPlaces("places.csv"));
    }
}
