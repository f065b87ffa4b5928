/*
 * Compound view that inflates view_fire_item into itself, binds its title and value text views,
 * and takes its title from a layout attribute. Each constructor ends in init, so all creation
 * paths bind the views.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

public class FireItemView extends RelativeLayout
{

    @BindView(R.id.textview_fire_item_view_title)
    public TextView titleTextView;
    @BindView(R.id.textview_fire_item_view_value)
    public TextView valueTextView;

    public FireItemView(Context context)
    {
        super(context);
        init(null);
    }

    public FireItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public FireItemView(Context context, AttributeSet attrs,
                        int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        inflate(getContext(), R.layout.view_fire_item, this);
        ButterKnife.bind(this);

        // With null attrs (the code-only constructor), no attribute is given, getText returns null
        // and the title stays empty.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.SFFireItemViewAttrs, 0, 0);

        // Index 0 is the first attribute declared in SFFireItemViewAttrs. The array must be
        // recycled after use.
        titleTextView.setText(styledAttrs.getText(0));

        styledAttrs.recycle();
    }

    public void setValueText(String valueStr)
    {
        if (valueTextView == null)
        {
            return;
        }

        valueTextView.setText(valueStr);
    }

}
