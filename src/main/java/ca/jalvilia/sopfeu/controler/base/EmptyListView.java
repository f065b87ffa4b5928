package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

/**
 * Placeholder laid over a list: a spinner while the list loads, or a message when it is empty.
 * It starts hidden.
 */
public class EmptyListView extends FrameLayout {

    @BindView(R.id.textview_empte_list_view)
    TextView emptyTextView;

    @BindView(R.id.progressbar_empty_list_view)
    ProgressBar progressBar;

    public EmptyListView(Context context) {
        super(context);
        init();
    }

    public EmptyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(this.getContext(), R.layout.view_empty_list, this);

        ButterKnife.bind(this);

        hide();
    }

    /**
     * Shows the spinner and hides the message.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        emptyTextView.setVisibility(GONE);
        bringToFront();
    }

    /**
     * Shows the message and hides the spinner.
     */
    public void showMessage(String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        emptyTextView.setText(message);
        emptyTextView.setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
