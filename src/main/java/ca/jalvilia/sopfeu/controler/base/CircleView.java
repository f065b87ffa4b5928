/*
 * Draws a round badge: each constructor inflates the circle layout into this frame and binds its
 * number text, and setNumber then writes a count into that text.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

/**
 * Round badge showing a number, such as the unread count of a menu entry.
 */
public class CircleView extends FrameLayout {

    @BindView(R.id.textview_circle_view_number)
    TextView numberTextView;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so badges made in code or from XML get the same inflated
     * layout and bound text view.
     */
    private void init() {
        inflate(this.getContext(), R.layout.view_circle, this);

        ButterKnife.bind(this);
    }

    public void setNumber(int number) {
        // If binding left the text view unset, the call does nothing instead of crashing.
        if (numberTextView == null) return;

        numberTextView.setText(String.valueOf(number));
    }
}
