/*
 * Checks how SPFire turns its stored codes into what the fire screens show: cause, condition, zone
 * and area text, the condition colour, and the ND fallback for absent fields. Each fire is a fresh
 * ParseObject built by the fire helper with at most one key set. The colour test also binds real
 * list rows, so it covers the path from model to row indicator.
 */
package ca.jalvilia.sopfeu.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.fire.fireCell.FireCellViewHolder;

import com.parse.ParseObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SPFire's labels, colours and area, as the fire screens show them. */
public class SPFireTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null value leaves the key unset, so the getters see an absent field rather than a stored
     * null; the bare fire below relies on this.
     */
    private static SPFire fire(String key, Object value) {
        SPFire fire = ParseObject.create(SPFire.class);
        if (value != null) fire.put(key, value);
        return fire;
    }

    @Test
    public void labelsForEachCodeAndNDForUnknownOrMissing() {
        List<String> causes = new ArrayList<>();
        // Codes 0 and 10 lie just outside the labelled range 1..9 and both read as ND, so the list
        // covers every mapped code plus both edges.
        for (int code = 0; code <= 10; code++) causes.add(fire("cause", code).getCause(context));
        assertEquals(Arrays.asList("ND", "Lightning", "Railway", "Forestry operations", "Industrial operations",
                "Arson", "Residents", "Recreation", "Miscellaneous", "Undetermined", "ND"), causes);

        List<String> conditions = new ArrayList<>();
        // Runs from -1 to 7, so both -1 and 7 fall outside the labelled codes 0..6 and read as ND.
        for (int code = -1; code <= 7; code++) conditions.add(fire("condition", code).getConditionString(context));
        assertEquals(Arrays.asList("ND", "Identified", "New", "Under observation", "Out of control", "Being held",
                "Under control", "Out", "ND"), conditions);

        assertEquals("Intensive protection zone", fire("zone", 1).getZone(context));
        assertEquals("Northern zone", fire("zone", 2).getZone(context));
        // Zone 3 has no label and gives an empty string, not ND as an unknown cause does.
        assertEquals("", fire("zone", 3).getZone(context));

        // The key "no" is never read and its null value stores nothing, so this fire has no fields
        // at all.
        SPFire bare = fire("no", null);
        assertEquals("ND", bare.getCause(context));
        assertEquals(Arrays.asList("ND", "ND", "ND"), Arrays.asList(bare.getMRC(), bare.getBaseName(), bare.getUnitGestion()));
    }

    /** Colours as the list rows show them: every row's dot keeps its own fire's colour. */
    @Test
    public void conditionColourForEachCodeAndNewColourForUnknown() {
        // Eight entries for codes 0..7; code 7 is unknown and falls back to the new-fire colour,
        // the same as code 1.
        int[] expected = {R.color.sf_fire_identified, R.color.sf_fire_new, R.color.sf_fire_under_observation,
                R.color.sf_fire_out_of_control, R.color.sf_fire_beingheld, R.color.sf_fire_under_control,
                R.color.sf_fire_out, R.color.sf_fire_new};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> dots = new ArrayList<>();
        for (int code = 0; code < expected.length; code++) {
            SPFire fire = fire("condition", code);
            assertEquals("condition " + code, expected[code], fire.getContidionColor());
            // Each row inflates its own view, so all eight dots exist at once; checking them only
            // after the loop shows that binding one row leaves the earlier rows' colours alone.
            FireCellViewHolder row = new FireCellViewHolder(LayoutInflater.from(host).inflate(R.layout.cell_active_fire, null));
            row.onBind(fire, 0);
            dots.add(row.itemView.findViewById(R.id.view_activity_fire_cell_indicator));
        }
        for (int code = 0; code < expected.length; code++) {
            assertEquals("dot " + code, host.getColor(expected[code]),
                    ((GradientDrawable) dots.get(code).getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void areaHasOneDecimalAndMissingAreaIsZero() {
        // 12.345 rounds to one decimal, giving 12.3; the integer 130 still gets a trailing .0; an
        // absent area gives 0.0.
        assertEquals("12.3", fire("superficie", 12.345).getSuperficie());
        assertEquals("130.0", fire("superficie", 130).getSuperficie());
        assertEquals("0.0", fire("superficie", null).getSuperficie());
    }
}
