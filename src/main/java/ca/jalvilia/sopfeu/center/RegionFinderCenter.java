package ca.jalvilia.sopfeu.center;

import ca.jalvilia.sopfeu.model.GeoJson;
import ca.jalvilia.sopfeu.model.SPMRegion;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class RegionFinderCenter {

    public static final int ERROR_NOT_DATA = 1;
    public static final int ERROR_NOTHING_FOUND = 2;

    public interface FindRegionListener {
        void onSuccess(SPMRegion region);
        void onFailure(int errorCode);
    }

    // Ray casting algorithm
    public static void findRegionForLocation(LatLng marker,List<SPMRegion> listOfRegions,FindRegionListener listener) {
        // Convert geoJSON to LatLng
        Gson gson = new GsonBuilder().create();
        // Regions are tested in list order, and the first one containing the point is reported.
        // The listener is called exactly once, before this method returns.
        for(SPMRegion region: listOfRegions) {
            GeoJson geoJson = gson.fromJson(region.getGeoJson(), GeoJson.class);
            // A region whose JSON parses to null ends the whole search with ERROR_NOT_DATA, even
            // if a later region would match.
            if(geoJson == null) {
                listener.onFailure(ERROR_NOT_DATA);
                return;
            }
            ArrayList<LatLng> polygon = geoJson.getLatLng();

            int count, i, j;
            boolean yi, yj, intersect;
            int vert = polygon.size();
            count = 0;
            // Each pass tests the edge from vertex i to vertex j, with the last vertex wrapping to
            // 0 to close the ring. An empty polygon leaves count at 0 and never matches.
            for (i = 0; i < vert; i++) {
                if (i == vert - 1) {
                    j = 0;
                } else {
                    j = i + 1;
                }
                float vertJx = (float) polygon.get(j).longitude;
                float vertJy = (float) polygon.get(j).latitude;
                float vertIx = (float) polygon.get(i).longitude;
                float vertIy = (float) polygon.get(i).latitude;
                float testX = (float) marker.longitude;
                float testY = (float) marker.latitude;

                yi = vertIx > testX ? true: false;
                yj = vertJx > testX ? true : false;
                intersect = yi != yj ? true : false;
                if(!intersect)
                    continue;
                // This is reached only when the edge straddles testX, so vertJx differs from
                // vertIx and this never divides by zero.
                float slope = (vertJy - vertIy) / (vertJx - vertIx);
                boolean aboveLine = testY < slope * (testX - vertIx) + vertIy;

                if (aboveLine) {
                    count++;
                }
            }
            // An odd crossing count means the point is inside: 1 or 3 crossings match, 0 or 2 do
            // not.
            if(count % 2 != 0) {
                listener.onSuccess(region);
                return;
            }
        }
        listener.onFailure(ERROR_NOTHING_FOUND);
    }
}
