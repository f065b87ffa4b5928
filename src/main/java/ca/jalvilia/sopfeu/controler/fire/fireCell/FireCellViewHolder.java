/*
 * Holds one fire row and fills it from an SPFire: a numbered title, a subtitle, and an indicator
 * tinted with the fire's condition colour. The mode chosen at bind time decides the subtitle,
 * which is the distance from a location in alert mode and the regional label otherwise. The mode
 * also decides which detail screen a tap opens, and that screen receives the fire's object id as
 * an extra.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.fire.ActiveFireDetailActivity;
import ca.jalvilia.sopfeu.controler.fire.AlertFireDetailActivity;
import ca.jalvilia.sopfeu.model.SPFire;

public class FireCellViewHolder extends RecyclerView.ViewHolder {
    /**
     * Normal mode opens the active-fire detail screen. Alert mode opens the alert detail screen
     * and allows a distance subtitle.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALERT = 1;

    private Context context;

    @BindView(R.id.textview_active_fire_cell_title) TextView titleTextView;
    @BindView(R.id.textview_active_fire_cell_sub_title) TextView subTitleTextView;
    @BindView(R.id.view_activity_fire_cell_indicator) View indicator;
    @BindView(R.id.imageview_active_fire_cell_fire_image) ImageView fireIndicatorImageView;
    @BindView(R.id.imageview_active_fire_cell_archor) ImageView archorImageView;

    public FireCellViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The row's own context is kept for strings, colours and starting activities.
        this.context = itemView.getContext();
    }

    public void onBind(final SPFire in_fire, int inColorCode) {
        // Binds in normal mode with no location, so the subtitle shows the regional label.
        onBind(in_fire, inColorCode, MODE_NORMAL, null);
    }

    public void onBind(final SPFire in_fire, int inColorCode, final int mode, Location in_location) {
        setFire(in_fire, mode, in_location);

        // Each bind replaces the listener, so a recycled row always opens the fire it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                if (mode == MODE_ALERT) {
                    intent = new Intent(context, AlertFireDetailActivity.class);
                }
                else {
                    intent = new Intent(context, ActiveFireDetailActivity.class);
                }

                intent.putExtra(SPFire.EXTRA_FIRE_ID, in_fire.getObjectId());
                context.startActivity(intent);
            }
        });
    }

    public void setFire(SPFire in_fire, int mode, Location in_location) {
        if (this.titleTextView != null) {
            this.titleTextView.setText(context.getString(R.string.fire_active_list_cell_title) + " #" + in_fire.getFireName());
        }

        if (this.subTitleTextView != null) {
            if (mode == MODE_ALERT && in_location != null) {
                double distance = in_fire.getDistanceFrom(in_location.getLatitude(), in_location.getLongitude());
                // At 1 km or less a fixed phrase is shown. Beyond that the distance has one
                // decimal, so 3.46 becomes "3.5 KM" before the suffix, with the decimal separator
                // taken from the default locale.
                if (distance <= 1) {
                    this.subTitleTextView.setText(context.getString(R.string.fire_active_list_cell_less_than_a_km_from_you));
                }
                else {
                    this.subTitleTextView.setText(String.format("%.1f", distance) + " KM " + context.getString(R.string.fire_active_list_cell_from_you));
                }
            }
            else {
                this.subTitleTextView.setText(context.getString(R.string.fire_active_list_cell_mrc) + " : " + in_fire.getMRC());
            }
        }

        if (this.indicator != null) {
            // mutate gives this row its own drawable state, so tinting one row does not recolour
            // other rows that share the same background.
            GradientDrawable indicatorBackground = (GradientDrawable) this.indicator.getBackground().mutate();
            indicatorBackground.setColor(context.getResources().getColor(in_fire.getContidionColor()));
        }
    }
}
