/*
 * Feeds preventive measures into a RecyclerView by implementing the item hooks of
 * InfinityScrollBaseAdapter. Pages arrive through addAll, which appends them and redraws the whole
 * list. Each row is inflated from the cell layout and filled by MesureItemViewHolder.setMesure. A
 * tap on a row hands that row's measure to the single listener set with setOnMesureClickListener,
 * if there is one.
 */
package ca.jalvilia.sopfeu.controler.mesure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.InfinityScrollBaseAdapter;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MesurePreventiveAdapter extends InfinityScrollBaseAdapter
{
    /**
     * Rows in display order; the position given to the bind hook indexes straight into this list,
     * and the shown code only ever appends to it.
     */
    private ArrayList<SPMMesurePreventive> mesures = new ArrayList<>();
    public static final int VIEWTYPE_ITEM = 1;
    private onMesureClickListener listener;
    public void setOnMesureClickListener(onMesureClickListener inListener)
    {
        this.listener = inListener;
    }

    public interface onMesureClickListener
    {
        void onMesureClick(SPMMesurePreventive mesure);
    }

    //Mutator
    public void addAll(List<SPMMesurePreventive> addList)
    {
        if (this.mesures == null)
            this.mesures = new ArrayList<>();

        // New items go after the existing ones, so earlier pages keep their positions; an empty
        // addList still triggers a full redraw.
        this.mesures.addAll(addList);
        this.notifyDataSetChanged();
    }

    // InfinityScrollBaseAdapter
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForInfinityScroll(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mesure_preventive, parent, false);
        return new MesureItemViewHolder(view);
    }

    @Override
    public void onBindViewHolderForInfinityScroll(RecyclerView.ViewHolder holder, int position)
    {
        // The measure is held in a final local so the click handler keeps this row's item; when
        // the holder is recycled, rebinding installs a new handler in place of this one.
        final SPMMesurePreventive mesure = this.mesures.get(position);
        ((MesureItemViewHolder)holder).setMesure(mesure);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With no listener set, taps on a row do nothing.
                if (listener != null)
                    listener.onMesureClick(mesure);

            }
        });
    }

    @Override
    public int getItemCountForInfinityScroll()
    {
        if (this.mesures == null)
            return 0;

        return this.mesures.size();
    }

    @Override
    public int getItemViewTypeForInfinityScroll(int position)
    {
        // Every row has the same view type, so any holder built from the cell layout can be reused
        // at any position.
        return VIEWTYPE_ITEM;
    }

    public class MesureItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textview_mesure_preventive_cell_title)
        TextView titleTextView;
        @BindView(R.id.textview_mesure_preventive_cell_date)
        TextView dateTextView;
        @BindView(R.id.textview_mesure_preventive_cell_description)
        TextView descriptionTextView;

        public MesureItemViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setMesure(SPMMesurePreventive inMesure)
        {
            this.titleTextView.setText(inMesure.getTitle());
            // The pattern gives the full weekday name, the day number, the full month name and a
            // four-digit year, using the device's default locale; place and date then share one
            // text view, joined by a comma.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy");
            dateTextView.setText(inMesure.getPlace() + ", " + sdf.format(inMesure.getDate()));
            descriptionTextView.setText(inMesure.getShortDescription());
        }
    }
}
