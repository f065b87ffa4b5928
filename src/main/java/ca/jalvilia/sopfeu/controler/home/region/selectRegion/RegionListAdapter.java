/*
 * Backs the place list in RegionManagementActivity with an in-memory list of SPLocalUserPlace,
 * showing each place's name in a recycled cell. Positions and ids are plain indexes into that
 * list, with no header offset. The activity subtracts one for its header row.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter {

    private ArrayList<SPLocalUserPlace> regions = new ArrayList<SPLocalUserPlace>();

    public void addAll(List<SPLocalUserPlace> regions) {
        if (this.regions == null || regions == null) {
            return;
        }

        this.regions.addAll(regions);
        this.notifyDataSetChanged();
    }

    /**
     * Appends without notifyDataSetChanged, so the list redraws only after the caller notifies.
     */
    public void add(SPLocalUserPlace region) {
        if (region == null || this.regions == null) {
            return;
        }

        this.regions.add(region);
    }

    public void clear() {
        if (this.regions == null) {
            return;
        }

        this.regions.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public SPLocalUserPlace getItem(int i) {
        return regions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes when the list is cleared and refilled in
        // another order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates a cell only when no recycled view is given; its holder is bound once and
            // stored as the tag, so reused cells skip the view lookup.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_region_select_list, null);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, view);
            view.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.titleTextView.setText(getItem(i).getName());

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.textview_region_select_list_cell)
        TextView titleTextView;
    }
}
