// Stand-in for Google Places' AutocompletePrediction: one suggested place, as its id, its
// primary text (the name) and secondary text (the address).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** "name, address". The stand-in keeps no match ranges, so matchStyle is not applied. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        String full = secondaryText == null || secondaryText.isEmpty()
                ? primaryText : primaryText + ", " + secondaryText;
        return new SpannableString(full);
    }

    @Override
    public String toString() {
        return getFullText(null).toString();
    }
}
