/*
 * Overlay that shows a title and a message over its siblings and starts out dismissed. showMessage
 * fills both texts and calls show, which makes the view and both texts visible and brings the view
 * to the front; dismiss hides all three again.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

public class SPMessageDisplayView extends FrameLayout {

    @BindView(R.id.textview_message_display_view_title)
    TextView titleTextView;

    @BindView(R.id.textview_message_display_view_message)
    TextView messageTextView;

    public SPMessageDisplayView(Context context) {
        super(context);
        init(null);
    }

    public SPMessageDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SPMessageDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(this.getContext(), R.layout.view_message_display, this);

        ButterKnife.bind(this);

        // Calling dismiss here keeps a freshly inflated view hidden until a message is shown.
        dismiss();
    }

    public void show() {
        setVisibility(VISIBLE);
        titleTextView.setVisibility(VISIBLE);
        messageTextView.setVisibility(VISIBLE);
        // bringToFront moves this view to the top of its parent's drawing order, so it covers the
        // sibling content.
        bringToFront();
    }

    public void dismiss() {
        setVisibility(GONE);
        titleTextView.setVisibility(GONE);
        messageTextView.setVisibility(GONE);
    }

    /**
     * Both ints are string resource ids, resolved against this view's context.
     */
    public void showMessage(int title, int message) {
        showMessage(getContext().getResources().getString(title), getContext().getResources().getString(message));
    }

    public void showMessage(String title, String message) {
        show();
        titleTextView.setText(title);
        messageTextView.setText(message);
    }
}
