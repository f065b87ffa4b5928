/*
 * Adapts the list of press articles for a RecyclerView with infinite scrolling, through the base
 * adapter's ForInfinityScroll overrides. Every fifth row, starting at row 0, uses a large header
 * cell; the other rows use a compact cell. addAll appends a fetched page and clearAll empties the
 * list. Both notify the view. A tap on any row passes that row's article to the listener set with
 * setOnPresseArticleClickListener.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.InfinityScrollBaseAdapter;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPPMPresse;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PresseReyclerViewAdapter extends InfinityScrollBaseAdapter {

    /**
     * View type ids returned by getItemViewTypeForInfinityScroll.
     * onCreateViewHolderForInfinityScroll inflates the compact cell for ITEM and the header cell
     * for any other value.
     */
    public static final int VIEWTYPE_HEADER = 2;
    public static final int VIEWTYPE_ITEM = 1;

    /**
     * Rows map one-to-one to this list, so position n shows presses.get(n).
     */
    private ArrayList<SPPMPresse> presses = new ArrayList<>();

    private onPresseArticleClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForInfinityScroll(ViewGroup parent, int viewType) {
        if(viewType == VIEWTYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_presse, parent, false);
            return new PresseViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_presse_header, parent, false);
            return new PresseHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolderForInfinityScroll(RecyclerView.ViewHolder holder, int position) {
        // The article is captured when the row is bound, so a recycled row's click reports its
        // current article.
        final SPPMPresse article = presses.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickArticle(article);
                }
            }
        });

        // The two holder types share one data source and differ only in layout, with the choice
        // made by view type.
        if(holder instanceof PresseHeaderViewHolder) {
            PresseHeaderViewHolder vh = (PresseHeaderViewHolder)holder;
            vh.setSPMPresse(article);
        }

        if(holder instanceof PresseViewHolder) {
            PresseViewHolder vh = (PresseViewHolder)holder;
            vh.setSPMPresse(article);
        }
    }

    @Override
    public int getItemCountForInfinityScroll() {
        return presses.size();
    }

    @Override
    public int getItemViewTypeForInfinityScroll(int position) {
        // Header rows fall at positions 0, 5, 10 and so on. For example, 7 % 5 = 2, so row 7 is a
        // normal item.
        if(position % 5 <= 0) {
            return VIEWTYPE_HEADER;
        }else{
            return VIEWTYPE_ITEM;
        }
    }

    public void setOnPresseArticleClickListener(onPresseArticleClickListener inListener){
        this.listener = inListener;
    }

    /**
     * Appends after the existing rows, keeping the order the query returned, then refreshes the
     * whole list.
     */
    public void addAll(List<SPPMPresse> addPresse){
        if(this.presses == null){
            this.presses = new ArrayList<>();
        }
        this.presses.addAll(addPresse);
        notifyDataSetChanged();
    }

    /**
     * Empties the list so the next addAll starts from row 0.
     */
    public void clearAll(){
        this.presses.clear();
        this.presses = new ArrayList<>();
        notifyDataSetChanged();
    }

    public interface onPresseArticleClickListener{
        public void onClickArticle(SPPMPresse article);
    }

    public class PresseViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imageview_presse_cell) ImageView imageView;
        @BindView(R.id.textview_presse_cell_title) TextView titleTextView;
        @BindView(R.id.textview_presse_cell_date) TextView dateTextView;
        @BindView(R.id.textview_presse_cell_apercu) TextView apercuTextView;
        public PresseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Limits the preview to two lines, ending in an ellipsis when the text is longer.
            apercuTextView.setEllipsize(TextUtils.TruncateAt.END);
            apercuTextView.setMaxLines(2);
        }

        public void setSPMPresse(SPPMPresse presse){
            if(presse == null){
                return;
            }
            titleTextView.setText(presse.getName());
            SimpleDateFormat sdFormat = new SimpleDateFormat("EEEE, d MMMM yyyy");
            String date = sdFormat.format(presse.getDate());
            // Upper-cases only the first character of the formatted date, so a lower-case weekday
            // such as "monday, 3 June 2019" shows as "Monday, 3 June 2019".
            dateTextView.setText(date.substring(0, 1).toUpperCase() + date.substring(1));
            apercuTextView.setText(presse.getShortDescription());

            Picasso pic = Picasso.get();
            pic.load(presse.getImage())
                    .placeholder(R.drawable.real_place_holder_small)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
    }
    /**
     * Large cell with a background image, title and date, used at every fifth position.
     */
    public class PresseHeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imageview_cell_presse_header_background) ImageView backgroundImageView;
        @BindView(R.id.textview_cell_presse_header_title) TextView titleTextView;
        @BindView(R.id.textview_cell_presse_header_date) TextView dateTextView;
        public PresseHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void setSPMPresse(SPPMPresse presse){
            if(presse == null){
                return;
            }
            titleTextView.setText(presse.getName());
            SimpleDateFormat sdFormat = new SimpleDateFormat("EEEE, d MMMM yyyy");
            // Leaves the date view unchanged when the article has no date, instead of formatting
            // null.
            if(presse.getDate() != null){
                String date = sdFormat.format(presse.getDate());
                dateTextView.setText(date.substring(0, 1).toUpperCase() + date.substring(1));
            }

            Picasso pic = Picasso.get();
            pic.load(presse.getImage())
                    .placeholder(R.drawable.real_place_holder)
                    .fit()
                    .centerCrop()
                    .into(backgroundImageView);
        }
    }
}
