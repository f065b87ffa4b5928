/*
 * Navigation row that inflates its own layout, binds an icon, a title and a badge circle, and
 * reads its title text and icon from XML attributes. setCircleNumber then shows the badge for
 * positive counts and hides it otherwise.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

public class SFMenuItemView extends RelativeLayout {

    @BindView(R.id.imageview_navigation_item_view)
    ImageView iconImageView;

    @BindView(R.id.textview_navigation_item_view)
    TextView titleTextView;

    @BindView(R.id.circleview_navigation_item)
    CircleView circleView;

    public SFMenuItemView(Context context) {
        super(context);
        init(null);
    }

    public SFMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SFMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_navigation_item, this);

        ButterKnife.bind(this);

        setClickable(true);

        // Rows created in code have no attributes, so they keep the layout's own title, icon and
        // badge visibility.
        if (attrs == null) return;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SFMenuItemViewAttrs, 0, 0);

        // index 1: item text, index 0: item icon
        titleTextView.setText(typedArray.getString(1));
        iconImageView.setImageDrawable(typedArray.getDrawable(0));
        // INVISIBLE, unlike GONE, keeps the badge's space reserved in the layout.
        circleView.setVisibility(INVISIBLE);

        // Recycling hands the TypedArray back for reuse; its values have already been applied to
        // the views.
        typedArray.recycle();
    }

    public void setCircleNumber(int number) {
        if (circleView == null) return;

        // Example: 0 or -1 hides the badge and leaves its last number as it was; 5 shows it and
        // passes 5 to the circle.
        if (number <= 0) {
            circleView.setVisibility(INVISIBLE);
        } else {
            circleView.setVisibility(VISIBLE);
            circleView.setNumber(number);
        }
    }
}
