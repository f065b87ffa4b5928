/*
 * Parses FireStatsNumber from JSON with Gson and checks the text its two getters give, joined by a
 * space in the same way the fire screen shows them.
 */
package ca.jalvilia.sopfeu.model.firestats;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

/** FireStatsNumber's figures as FireFragment parses and shows them. */
public class FireStatsNumberTest {

    private static String shown(String json) {
        FireStatsNumber number = new Gson().fromJson(json, FireStatsNumber.class);
        return number.getFires() + " " + number.getHectare();
    }

    @Test
    public void wholeFiguresWithoutDecimalsOthersAsTheyAre() {
        // 191.0 shows as 191 while 0.5 and 2820.9 keep their decimals; absent fields give 0;
        // 1234567 stays plain digits with no exponent, and its .5 is kept.
        assertEquals(Arrays.asList("7 191", "0.5 2820.9", "0 0", "1234567 1234567.5"), Arrays.asList(
                shown("{\"fires\":7,\"hectares\":191.0}"),
                shown("{\"fires\":0.5,\"hectares\":2820.9}"),
                shown("{}"),
                shown("{\"fires\":1234567,\"hectares\":1234567.5}")));
    }
}
