/*
 * Feeds a RecyclerView with a flat list of fires in alert mode. Each cell shows its distance from
 * the user location when one is set, and opens the alert detail screen on tap. There are no
 * headers, so positions map straight to list indexes.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPFire;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AlertFireListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LIGHT_CONTENT = 1;
    public static final int DARK_CONTENT = 2;

    private int listContentMode = DARK_CONTENT;
    private ArrayList<SPFire> fires;
    /**
     * This may stay null, in which case cells show their regional label instead of a distance.
     */
    private Location userLocation;

    private Context context;

    public AlertFireListAdapter(Context context) {
        super();
        this.context = context;
        fires = new ArrayList<>();
    }

    /**
     * This does not refresh the list; the new location appears only as cells are rebound.
     */
    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_active_fire, parent, false);
        return new FireCellViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FireCellViewHolder) {
            if (position < fires.size()) {
                ((FireCellViewHolder) holder).onBind(fires.get(position), listContentMode, FireCellViewHolder.MODE_ALERT, userLocation);
            }
        }
    }

    @Override
    public int getItemCount() {
        return fires.size();
    }

    public void setListContentMode(int inColorCode) {
        listContentMode = inColorCode;
    }

    public void setFires(List<SPFire> inFires) {
        new Gson();
        // The input is copied, so later changes to the caller's list cannot shift positions
        // without a notify; null gives an empty list.
        fires = (inFires == null) ? new ArrayList<SPFire>() : new ArrayList<>(inFires);

        if (inFires == null) {
            this.notifyDataSetChanged();
            return;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single cell type, so onCreateViewHolder ignores the view type.
        return 0;
    }
}
