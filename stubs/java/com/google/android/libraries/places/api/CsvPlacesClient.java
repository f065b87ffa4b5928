// Stand-in for the Google Places service behind PlacesClient: answers from a place list read
// from a classpath CSV (id,name,address,latitude,longitude; a header line; fields may be
// double-quoted). Predictions are the places whose name or address contains the query, case and
// accents ignored; fetchPlace finds a place by id or fails with an ApiException.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CsvPlacesClient implements PlacesClient {

    private final List<Place> places;

    CsvPlacesClient(List<Place> places) {
        this.places = places;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = simplify(request.getQuery());
        if (!query.trim().isEmpty()) {
            for (Place place : places) {
                // A plain substring match on name or address, case and accents ignored, in list
                // order; Google's service picks and ranks predictions itself.
                if (simplify(place.getName()).contains(query) || simplify(place.getAddress()).contains(query)) {
                    predictions.add(new AutocompletePrediction(place.getId(), place.getName(), place.getAddress()));
                }
            }
        }
        // The Task is already complete when it is returned, so listeners run with no wait, whereas
        // Google's client completes its Task only after the Places service answers.
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        List<Place.Field> fields = request.getPlaceFields();
        for (Place place : places) {
            if (place.getId().equals(request.getPlaceId())) {
                // Like the real service, only the fields asked for are filled.
                Place answer = new Place(
                        fields.contains(Place.Field.ID) ? place.getId() : null,
                        fields.contains(Place.Field.NAME) ? place.getName() : null,
                        fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                        fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null);
                return Tasks.forResult(FetchPlaceResponse.newInstance(answer));
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place with id " + request.getPlaceId())));
    }

    /** Lower case, accents removed: "Québec" becomes "quebec". */
    private static String simplify(String text) {
        if (text == null) return "";
        String decomposed = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    static List<Place> readPlaces(String resourceName) {
        List<Place> result = new ArrayList<>();
        InputStream in = CsvPlacesClient.class.getClassLoader().getResourceAsStream(resourceName);
        if (in == null) {
            throw new IllegalStateException("classpath resource " + resourceName + " not found");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                List<String> f = splitCsvLine(line);
                LatLng latLng = new LatLng(Double.parseDouble(f.get(3).trim()), Double.parseDouble(f.get(4).trim()));
                result.add(new Place(f.get(0).trim(), f.get(1).trim(), f.get(2).trim(), latLng));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resourceName, e);
        }
        return result;
    }

    /** Splits one CSV line; a field in double quotes may hold commas, and "" stands for ". */
    private static List<String> splitCsvLine(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields;
    }
}
