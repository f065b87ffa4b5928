/*
 * A compound view that inflates a statistics layout into itself and shows a title, a fire count, a
 * hectare count and two progress bars. Construction runs init, which binds the child views, fixes
 * both bars to a 0–100 scale and reads the title from the layout attributes. setFireStatNumber
 * later fills the numbers and bars from a FireStatsNumber.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.firestats.FireStatsNumber;

public class FireStatView extends RelativeLayout {
    /**
     * Holds the last value passed to setFireStatNumber; it stays set after the fields are filled.
     */
    private FireStatsNumber fireStatsNumber;

    @BindView(R.id.textview_fire_stat_view) TextView titleTextView;
    @BindView(R.id.textview_fire_stat_view_incendies_number) TextView fireNumberTextView;
    @BindView(R.id.textview_fire_stat_view_hectare_number) TextView hectareNumberTextView;
    @BindView(R.id.progress_bar_fire_stat_view_incendies) ProgressBar incendiesProgressBar;
    @BindView(R.id.progress_bar_fire_stat_view_hectare) ProgressBar hectareProgressBar;

    public FireStatView(Context context) {
        super(context);
        init(null);
    }

    public FireStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FireStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflation must come before binding, because the bound child views only exist once the
        // layout is attached to this view.
        inflate(getContext(), R.layout.view_fire_stat, this);
        ButterKnife.bind(this);

        // A maximum of 100 lets the bars take whole percentages, matching the scaling in
        // setFireStatNumber.
        incendiesProgressBar.setMax(100);
        hectareProgressBar.setMax(100);

        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, R.styleable.SFFireStatViewAttrs, 0, 0);
        // Index 0 is the first attribute of the styleable, and it is used as the title text.
        titleTextView.setText(attrsArray.getText(0));
        // Recycling hands the attribute array back for reuse, so it must not be read after this
        // line.
        attrsArray.recycle();
    }

    public void setFireStatNumber(FireStatsNumber fireStats) {
        if (fireStats == null) {
            return;
        }

        // A null argument has already returned, which leaves the previous numbers on screen.
        this.fireStatsNumber = fireStats;

        if (this.fireNumberTextView != null) {
            this.fireNumberTextView.setText(fireStats.getFires());
        }

        if (this.hectareNumberTextView != null) {
            this.hectareNumberTextView.setText(fireStatsNumber.getHectare());
        }

        if (this.incendiesProgressBar != null) {
            // Fractions are scaled to the 0–100 range and truncated by the cast, so 0.429 becomes
            // 42.
            this.incendiesProgressBar.setProgress((int) (fireStatsNumber.firePurcentage * 100));
        }

        if (this.hectareProgressBar != null) {
            this.hectareProgressBar.setProgress((int) (fireStatsNumber.hectaresPurcentage * 100));
        }
    }
}
