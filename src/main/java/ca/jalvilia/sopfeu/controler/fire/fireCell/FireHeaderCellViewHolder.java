/*
 * Holds a section header row and sets its title and a light or dark colour scheme.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

public class FireHeaderCellViewHolder extends RecyclerView.ViewHolder {

    public static final int LIGHT_CONTENT = 1;
    /**
     * The adapters pass mode values that match these numbers.
     */
    public static final int DARK_CONTENT = 2;

    private Context context;
    @BindView(R.id.textview_search_region_header_cell) TextView mTitle;

    public FireHeaderCellViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
    }

    public void onBind(String title, int inMode) {
        mTitle.setText(title);
        setTextColor(inMode);
    }

    public void setTextColor(int inMode) {
        // Only DARK_CONTENT gets white text on the dark secondary colour. Any other value,
        // including unknown ones, falls through to black text on light gray.
        if (inMode == DARK_CONTENT) {
            mTitle.setTextColor(context.getResources().getColor(R.color.white));
            mTitle.setBackgroundColor(context.getResources().getColor(R.color.colorSecondaryDark));
        }
        else {
            mTitle.setTextColor(context.getResources().getColor(R.color.black));
            mTitle.setBackgroundColor(context.getResources().getColor(R.color.sf_gray_light_A0));
        }
    }
}
