/*
 * Checks the fallbacks of SPPMPresse's getters: a missing or whitespace-only image gives null, a
 * missing date gives the current time, and a missing place gives an empty string. Stored values
 * come back unchanged.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.jalvilia.sopfeu.model.SPPMPresse;

import org.junit.Test;

import java.util.Date;

/** SPPMPresse's defaults, which the press cells and detail rely on (Picasso rejects a blank path). */
public class SPPMPresseTest extends AppTestCase {

    @Test
    public void blankImageIsNullAndMissingDateAndPlaceGetDefaults() {
        SPPMPresse release = new SPPMPresse();
        assertNull(release.getImage());
        release.put("image", "");
        assertNull(release.getImage());
        release.put("image", "  ");
        assertNull(release.getImage());
        release.put("image", "http://fire-agency.example/images/press/1001.jpg");
        assertEquals("http://fire-agency.example/images/press/1001.jpg", release.getImage());

        // The default date is taken when getDate is called, so it must fall between the moments
        // read before and after that call.
        long before = System.currentTimeMillis();
        long date = release.getDate().getTime();
        assertTrue(date >= before && date <= System.currentTimeMillis());
        assertEquals("", release.getPlace());
        // The epoch is far from now, so a returned default cannot pass for the stored date.
        release.put("date", new Date(0));
        release.put("place", "Roberval");
        assertEquals(new Date(0), release.getDate());
        assertEquals("Roberval", release.getPlace());
    }
}
