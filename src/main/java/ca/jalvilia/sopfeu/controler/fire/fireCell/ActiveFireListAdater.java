/*
 * Feeds a RecyclerView with one list of fires split into two sections, each led by a header cell:
 * intensive-zone fires first, then northern-zone fires. setFires sorts and splits the input and
 * refreshes the list. getItemViewType, onCreateViewHolder and onBindViewHolder all follow the same
 * position layout. With 3 intensive and 2 northern fires, the first header is at position 0, fires
 * at 1–3, the second header at 4 and fires at 5–6, for a count of 7.
 */
package ca.jalvilia.sopfeu.controler.fire.fireCell;

import android.content.Context;
import android.util.Log;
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

public class ActiveFireListAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These colour modes are passed through to every cell, and their values match
     * FireHeaderCellViewHolder's LIGHT_CONTENT and DARK_CONTENT.
     */
    public static final int LIGHT_CONTENT = 1;
    public static final int DARK_CONTENT = 2;

    private final static int TYPE_HEADER = 1;
    private final static int TYPE_CONTENT = 2;

    private int fireListContentType = DARK_CONTENT;
    private ArrayList<SPFire> intensiveFires;
    private ArrayList<SPFire> northernFires;

    private Context context;

    public ActiveFireListAdater(Context context) {
        super();
        this.context = context;

        intensiveFires = new ArrayList<>();
        northernFires = new ArrayList<>();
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
        // This is reached only for a view type other than the two above, which getItemViewType
        // returns just for positions past the end.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FireHeaderCellViewHolder) {
            // Position 0 is the intensive header; the only other header position is the intensive
            // count + 1.
            if (position == 0) {
                ((FireHeaderCellViewHolder) holder).onBind(context.getString(R.string.fire_zone_intensive), fireListContentType);
            }
            else {
                ((FireHeaderCellViewHolder) holder).onBind(context.getString(R.string.fire_zone_nordique), fireListContentType);
            }
        }
        else if (holder instanceof FireCellViewHolder) {
            // Fire cells before the second header map to index position − 1, which skips the first
            // header. Later cells subtract both headers and the intensive count, so in the 3/2
            // example position 5 reads northern index 0.
            if (position <= intensiveFires.size()) {
                ((FireCellViewHolder) holder).onBind(intensiveFires.get(position - 1), fireListContentType);
            }
            else if (position <= intensiveFires.size() + northernFires.size() + 2) {
                ((FireCellViewHolder) holder).onBind(northernFires.get(position - intensiveFires.size() - 2), fireListContentType);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both headers are always counted, so an empty adapter still shows them.
        return intensiveFires.size() + northernFires.size() + 2;
    }

    /**
     * The new mode takes effect on the next bind; this method does not refresh the list by itself.
     */
    public void setFireListContentType(int inMode) {
        fireListContentType = inMode;
    }

    public void setFires(List<SPFire> inFires) {
        Log.d("ActiveFire", "set fire");
        intensiveFires = new ArrayList<>();
        northernFires = new ArrayList<>();

        if (inFires == null) {
            this.notifyDataSetChanged();
            return;
        }

        // Sorts the caller's list in place, oldest start date first, with null fires or null dates
        // placed ahead of all dated ones.
        Collections.sort(inFires, new Comparator<SPFire>() {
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

        // Fires whose zone matches neither constant are dropped, so they never get a position.
        for (SPFire fire: inFires) {
            if (fire.getZone() == SPFire.ZONE_INTENSIVE) {
                intensiveFires.add(fire);
            }
            else if (fire.getZone() == SPFire.ZONE_NORDIQUE) {
                northernFires.add(fire);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        else if (position <= intensiveFires.size()) {
            return TYPE_CONTENT;
        }
        else if (position == intensiveFires.size() + 1) {
            return TYPE_HEADER;
        }
        else if (position <= intensiveFires.size() + northernFires.size() + 2) {
            return TYPE_CONTENT;
        }
        else {
            return -1;
        }
    }
}
