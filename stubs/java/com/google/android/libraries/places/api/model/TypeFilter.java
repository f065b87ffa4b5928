// Stand-in for Google Places' TypeFilter (older API): the place type filter the app names.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    REGIONS
}
