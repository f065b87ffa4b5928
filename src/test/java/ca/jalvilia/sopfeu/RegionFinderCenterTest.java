/*
 * Tests region lookup by point: one or more regions get a GeoJSON polygon and the finder reports
 * through a listener either the first region containing the point or an error code. The order of
 * the list decides which region wins, and a region whose GeoJSON cannot be read ends the search
 * with a no-data error.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;

import ca.jalvilia.sopfeu.center.RegionFinderCenter;
import ca.jalvilia.sopfeu.model.SPMRegion;
import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;
import java.util.Arrays;

/** RegionFinderCenter's ray casting: inside, outside, first match wins, unreadable GeoJSON. */
public class RegionFinderCenterTest extends AppTestCase {

    @Test
    public void findsTheFirstRegionContainingThePoint() {
        // A U whose notch (longitude 1 to 2, latitude 1 to 3) is outside it, and a square around it.
        SPMRegion u = region("U", "[[0,0],[3,0],[3,3],[2,3],[2,1],[1,1],[1,3],[0,3],[0,0]]");
        SPMRegion square = region("Square", "[[-1,-1],[4,-1],[4,4],[-1,4],[-1,-1]]");
        // A null ring gives the region an empty geojson.
        SPMRegion unreadable = region("Unreadable", null);
        // GeoJSON lists longitude first, so find(2, 0.5) is latitude 2, longitude 0.5, in the U's
        // left arm.
        assertEquals("U", find(2, 0.5, u));
        assertEquals("not found", find(2, 1.5, u));
        // Both regions contain the point, and the first in the list wins.
        assertEquals("U", find(0.5, 1.5, u, square));
        assertEquals("Square", find(2, 1.5, u, square));
        assertEquals("Square", find(0.5, 1.5, square, u));
        // The unreadable region comes first, so the search fails before reaching the U that
        // contains the point.
        assertEquals("no data", find(0.5, 1.5, unreadable, u));
        // The U matches first, so the unreadable region is never read.
        assertEquals("U", find(0.5, 1.5, u, unreadable));
    }

    private static SPMRegion region(String name, String ring) {
        SPMRegion region = new SPMRegion();
        region.put("name", name);
        region.put("geojson", ring == null ? "" : "{\"type\":\"Polygon\",\"coordinates\":[" + ring + "]}");
        return region;
    }

    private static String find(double lat, double lng, SPMRegion... regions) {
        String[] found = new String[1];
        RegionFinderCenter.findRegionForLocation(new LatLng(lat, lng), Arrays.asList(regions), new RegionFinderCenter.FindRegionListener() {
            public void onSuccess(SPMRegion region) { found[0] = region.getName(); }
            public void onFailure(int code) { found[0] = code == RegionFinderCenter.ERROR_NOT_DATA ? "no data" : "not found"; }
        });
        // Read right after the call, so the listener must have run during findRegionForLocation.
        return found[0];
    }
}
