/*
 * Row view that inflates its own layout, binds its icon, title, count and arrow through
 * ButterKnife, and switches between two titles by count. Callers store a normal title and a zero
 * title with the setters, then setNumber picks one: counts above zero show the count and the arrow
 * and enable the row, while zero or negative counts hide them and disable it. The styling setters
 * tint the count's background and the arrow with colour resources.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

public class NumberedCellView extends LinearLayout {

    @BindView(R.id.imageview_numbered_cell_left_icon)
    ImageView leftImageView;

    @BindView(R.id.textview_numbered_cell_title)
    TextView titleTextView;

    @BindView(R.id.textview_numbered_cell_count)
    TextView numberTextView;

    @BindView(R.id.imageview_numbered_cell_arrow)
    ImageView arrowImageView;

    /**
     * Kept so setNumber can restore whichever title matches the count, whichever setter ran last.
     */
    private String title;
    private String zeroTitle;

    public NumberedCellView(Context context) {
        super(context);
        init();
    }

    public NumberedCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberedCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here; binding has to follow the inflate because the bound ids only
     * exist in the inflated layout.
     */
    public void init() {
        inflate(this.getContext(), R.layout.view_numbered_cell, this);

        ButterKnife.bind(this);
    }

    public void setTitleFont(Typeface font) {
        if (titleTextView == null) return;

        titleTextView.setTypeface(font);
    }

    public void setTitleColor(int color) {
        if (titleTextView == null) return;

        titleTextView.setTextColor(getResources().getColor(color));
    }

    public void setLeftImage(Drawable leftImageDrawable) {
        if (leftImageView == null || leftImageDrawable == null) return;

        leftImageView.setImageDrawable(leftImageDrawable);
        leftImageView.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleTextView == null || title == null) return;

        titleTextView.setText(title);
    }

    public void setZeroTitle(String title) {
        this.zeroTitle = title;

        if (titleTextView == null || title == null) return;
        titleTextView.setText(zeroTitle);
    }

    /**
     * Takes a colour resource id, not a colour value, and tints the count's background drawable
     * with it in SRC_IN mode, which keeps the drawable's shape.
     */
    public void setRoundColor(int roundColorRes) {
        if (numberTextView == null) return;

        numberTextView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), roundColorRes), PorterDuff.Mode.SRC_IN);
    }

    public void setArrowTint(int tint) {
        arrowImageView.setColorFilter(ContextCompat.getColor(getContext(), tint), PorterDuff.Mode.SRC_IN);
    }

    public void setNumber(int number) {
        if (numberTextView == null) return;

        numberTextView.setText(String.valueOf(number));

        // Example: setNumber(3) shows "3" and the arrow beside title and enables the row;
        // setNumber(0) hides both, shows zeroTitle and disables the row.
        if (number <= 0) {
            titleTextView.setText(zeroTitle);
            numberTextView.setVisibility(GONE);
            arrowImageView.setVisibility(GONE);
            setEnabled(false);
        } else {
            titleTextView.setText(title);
            numberTextView.setVisibility(VISIBLE);
            arrowImageView.setVisibility(VISIBLE);
            setEnabled(true);
        }
    }
}
