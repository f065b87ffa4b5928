/*
 * Checks SPLocalUserPlace's equals, which compares names only. Also checks a Parceler round trip
 * through a real Parcel: the name, city, region id and location survive it, while the spUserPlace
 * field comes back null.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.*;

import android.os.Parcel;
import ca.jalvilia.sopfeu.model.*;
import org.junit.Test;
import org.parceler.Parcels;
import java.util.Arrays;

/** SPLocalUserPlace: equality by name, and the Parcel round trip screens pass places through. */
public class SPLocalUserPlaceTest extends AppTestCase {

    @Test
    public void equalByNameOnlyAndParcelledWithoutTheServerRow() {
        SPLocalUserPlace camp = place("Camp", "abitibi"), unnamed = place(null, "abitibi");
        // The same name in another region still counts as equal, but a different name in the same
        // region does not.
        assertTrue(camp.equals(place("Camp", "mauricie")));
        assertFalse(camp.equals(place("Lake", "abitibi")));
        // A place with a null name is not equal even to itself, and no place equals null or a
        // plain String.
        assertFalse(camp.equals(unnamed) || unnamed.equals(unnamed) || camp.equals(null) || camp.equals("Camp"));

        camp.city = "Abitibi";
        camp.spUserPlace = new SPUserPlace();
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(camp), 0);
        // The position must be rewound to 0 before reading back what was just written.
        parcel.setDataPosition(0);
        SPLocalUserPlace copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        assertEquals(Arrays.asList("Camp", "Abitibi", "abitibi", 48.1, -77.8, null), Arrays.asList(copy.getName(), copy.getCity(),
                copy.getRegionID(), copy.getLocation().getLatitude(), copy.getLocation().getLongitude(), copy.spUserPlace));
    }

    /**
     * Builds a place with fixed coordinates, so only the name and region id differ between
     * instances.
     */
    private static SPLocalUserPlace place(String name, String regionId) {
        SPLocalUserPlace place = new SPLocalUserPlace();
        place.name = name;
        place.regionID = regionId;
        place.setLocation(48.1, -77.8);
        return place;
    }
}
