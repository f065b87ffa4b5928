/*
 * Feeds a RecyclerView with the fires of one zone, under a single header whose title names that
 * zone. The constructor fixes the zone code and the header text. setFires filters, sorts and
 * refreshes the list, and each bind reads the filtered list offset by one for the header at
 * position 0.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPFire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FilteredFireListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_CONTENT = 2;

    private String headerText;
    /**
     * Compared with SPFire.getZone: 1 for the intensive choice, 2 otherwise.
     */
    private int filteredZone;
    private ArrayList<SPFire> firesList;

    public FilteredFireListAdapter(Context context, boolean isIntensiveFire) {
        super();
        firesList = new ArrayList<>();
        filteredZone = isIntensiveFire ? 1 : 2;
        // The text is resolved once here, so the header keeps it for the life of the adapter.
        headerText = context.getString(isIntensiveFire ? R.string.fire_zone_intensive : R.string.fire_zone_nordique);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
            return new FireHeaderCellViewHolder(view);
        }
        else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_active_fire, parent, false);
            return new FireCellViewHolder(view);

        }
        // getItemViewType only returns the two handled types, so normal use does not reach this
        // line.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header cells always take the dark style and fire cells the light code. Fire positions
        // are shifted past the header, so position 1 reads index 0.
        if (holder instanceof FireHeaderCellViewHolder) {
            ((FireHeaderCellViewHolder) holder).onBind(headerText, FireHeaderCellViewHolder.DARK_CONTENT);
        }
        else if (holder instanceof FireCellViewHolder) {
            ((FireCellViewHolder) holder).onBind(firesList.get(position - 1), FireHeaderCellViewHolder.LIGHT_CONTENT);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so an empty zone still shows its title.
        return firesList.size() + 1;
    }

    public void setFires(List<SPFire> inFires) {
        if (inFires == null) {
            inFires = new ArrayList<>();
        }

        // The fires of this adapter's zone are copied into its own list, so sorting leaves the
        // caller's list untouched.
        firesList.clear();
        for (SPFire fire : inFires) {
            // Null entries are dropped before sorting, so the comparator's null-fire branches
            // never run; only null dates reach its null handling.
            if (fire != null && fire.getZone() == filteredZone) firesList.add(fire);
        }

        // Sorts oldest start date first, with undated fires ahead of dated ones.
        Collections.sort(firesList, new Comparator<SPFire>() {
            @Override
            public int compare(SPFire o1, SPFire o2) {
                Date d1 = (o1 == null) ? null : o1.getStartDate();
                Date d2 = (o2 == null) ? null : o2.getStartDate();

                if (d1 == null) {
                    return (d2 == null) ? 0 : -1;
                }
                if (d2 == null) {
                    return 1;
                }
                return d1.compareTo(d2);
            }
        });



        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_CONTENT;
    }
}
