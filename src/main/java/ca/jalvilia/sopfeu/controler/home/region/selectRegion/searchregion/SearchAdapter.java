/*
 * Feeds a RecyclerView search list with two sections: place predictions from the Google Places
 * autocomplete service and local SPMRegion entries whose names match the query. Rows run as a
 * header at position 0, then the predictions, then a second header, then the regions.
 * getItemViewType, onBindViewHolder and the change notifications all derive positions from that
 * layout. applyRegionFilter drives both sections: it starts an asynchronous Places request, whose
 * result later replaces the predictions, and at once diffs the region rows against the locally
 * filtered list. Taps on either kind of row go to the registered OnSearchAdapterItemClick.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion;

import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.model.SPMRegion;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One session token is created per adapter and attached to every autocomplete request it
     * sends; getToken hands it out so callers can reuse the same session.
     */
    private AutocompleteSessionToken token;

    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_ENDROIT = 2;
    private static final int TYPE_REGION = 3;

    private List<AutocompletePrediction> endroitList = new ArrayList<>();
    /**
     * Displayed regions, edited in place by the animate passes so that each index matches its row
     * after the second header.
     */
    private ArrayList<SPMRegion> regionList = new ArrayList<>();
    private ArrayList<SPMRegion> unFilterdRegionList = new ArrayList<>();
    private OnSearchAdapterItemClick clickListener;

    public SearchAdapter() {
        token = AutocompleteSessionToken.newInstance();
    }

    public void setOnSearchAdapterItemClick(OnSearchAdapterItemClick listener) {
        clickListener = listener;
    }

    /**
     * The given list is stored as is, not copied, and every row is redrawn.
     */
    public void setEndroitList(List<AutocompletePrediction> list) {
        this.endroitList = list;
        notifyDataSetChanged();
    }

    /**
     * Regions are not shown right away: the visible section is emptied, and only a later
     * applyRegionFilter with a non-empty query fills it. The input is copied, so later changes to
     * the caller's list do not affect filtering.
     */
    public void setRegionList(ArrayList<SPMRegion> list) {
        this.regionList = new ArrayList<>();
        unFilterdRegionList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public AutocompleteSessionToken getToken() {
        return token;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_SECTION_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_header, parent, false);
            return new SectionHeaderViewHolder(view);
        } else if(viewType == TYPE_ENDROIT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_search_region_endroit, parent, false);
            return new EndroitViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_region_select_list, parent, false);
            return new RegionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SectionHeaderViewHolder) {
            // Only position 0 lies below endroitList.size() + 1, so it gets the place title; the
            // header at 1 + size gets the region title.
            if(position < endroitList.size() + 1) {
                ((SectionHeaderViewHolder) holder).headerTitleTextView.setText(holder.itemView.getContext().getString(R.string.region_search_activity_header_endroit));
            } else {
                ((SectionHeaderViewHolder) holder).headerTitleTextView.setText(holder.itemView.getContext().getString(R.string.region_search_activity_header_region));
            }
        } else if(holder instanceof EndroitViewHolder) {
            ((EndroitViewHolder) holder).onBind(endroitList.get(position - 1));
        } else if(holder instanceof RegionViewHolder) {
            // Regions start two rows after the predictions, one row for each header. With 3
            // predictions, position 5 maps to region 0. The bounds check leaves the row unbound if
            // the index falls outside the list.
            int regionPos = position - 1 - 1 - endroitList.size();

            if(regionList.size() > 0 && regionPos >= 0 && regionPos < regionList.size()) {
                SPMRegion region = regionList.get(regionPos);
                ((RegionViewHolder)holder).onBind(region);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both headers are always counted, so an empty search still shows two rows. For example, 3
        // predictions and 4 regions give 9 items.
        return  1 + endroitList.size() + 1 + regionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With n predictions, position 0 is a header, 1 to n are predictions, n + 1 is the second
        // header, and every later position is a region. With n = 0 the two headers sit at 0 and 1.
        if (position <= 0) {
            return TYPE_SECTION_HEADER;
        } else if(position > 0 && position < 1 + endroitList.size()) {
            return TYPE_ENDROIT;
        } else if(position == 1 + endroitList.size()) {
            return TYPE_SECTION_HEADER;

        }
        return TYPE_REGION;
    }

    public void applyRegionFilter(String filter) {
        // The Places request completes later and then refreshes the whole list, while the region
        // diff runs now, using the current prediction count for its positions.
        placeApiFilter(filter);
        animateTo(regionFilter(unFilterdRegionList, filter));
    }

    private ArrayList<SPMRegion> regionFilter(ArrayList<SPMRegion> models, String query) {
        // A null or empty query matches nothing, so the region section empties instead of showing
        // every region.
        if(query == null || query.length() <= 0) return new ArrayList<>();

        // Matching ignores case and accents: NFD splits an accented letter into its base letter
        // and a combining mark, which is then stripped, so "Côte" becomes "cote" on both sides.
        query = Normalizer.normalize(query.toString().toLowerCase(), Normalizer.Form.NFD);
        query = query.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");


        final ArrayList<SPMRegion> filteredModelList = new ArrayList<>();
        for (SPMRegion model : models) {
            String title = Normalizer.normalize(model.getName().toLowerCase(), Normalizer.Form.NFD);
            title = title.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");

            // A region matches when its folded name contains the folded query anywhere, not only
            // at the start.
            if (title.contains(query)) {
                filteredModelList.add(model);
            }
        }
        Log.d("sopfeu", "filter region size :" + filteredModelList.size());
        return filteredModelList;
    }

    /**
     * In this order the three passes turn regionList into the filtered list. Removals run first,
     * so the later passes see only kept items; then come the inserts, then the reordering. Each
     * change is announced on its own so the RecyclerView can animate it.
     */
    public void animateTo(ArrayList<SPMRegion> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * In all three passes, membership is decided by SPMRegion equality through contains and
     * indexOf. Changes are reported at list positions, after both headers and the predictions.
     */
    private void applyAndAnimateRemovals(ArrayList<SPMRegion> newModels) {
        // Walking backwards keeps the indexes of entries not yet visited valid after each removal.
        for (int i = regionList.size() - 1; i >= 0; i--) {
            final SPMRegion model = regionList.get(i);
            if (!newModels.contains(model)) {
                regionList.remove(i);
                notifyItemRemoved(i + 2 + endroitList.size());
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<SPMRegion> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SPMRegion model = newModels.get(i);
            // By step i every earlier item of the target list is already present, so index i never
            // exceeds the list size.
            if (!regionList.contains(model)) {
                regionList.add(i, model);
                notifyItemInserted(i + 2 + endroitList.size());
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<SPMRegion> newModels) {
        // Working from the end, each item is pulled to its target index, leaving regionList in the
        // same order as newModels. Example: with current [A, B] and target [B, A], toPosition 1
        // finds A at 0 and moves it to 1, which gives [B, A].
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SPMRegion model = newModels.get(toPosition);
            final int fromPosition = regionList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                final SPMRegion itemToMove = regionList.remove(fromPosition);
                regionList.add(toPosition, itemToMove);
                notifyItemMoved(fromPosition + 2 + endroitList.size(), toPosition + 2 + endroitList.size());
            }
        }
    }

    private void placeApiFilter(String query) {
        // Only a null query skips the request; an empty string is still sent.
        if(query == null) return;

        Location userLocation = new Location("test");

        // Predictions are limited to Canada and to region-type places, and each request carries
        // the adapter's session token.
        FindAutocompletePredictionsRequest request =  FindAutocompletePredictionsRequest.builder()
                .setCountry("ca")
                .setTypeFilter(TypeFilter.REGIONS)
                .setSessionToken(token)
                .setQuery(query)
                .build();

        PlacesClient placesClient = SFApplication.getPlacesClient();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse findAutocompletePredictionsResponse) {
                SearchAdapter.this.animateToPlaceApi(findAutocompletePredictionsResponse.getAutocompletePredictions());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures that are not an ApiException are dropped without a log. In both cases
                // the previous predictions stay on screen.
                if (e instanceof ApiException) {
                    Log.e("GooglePlacesSDK", "Place not found: " + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /**
     * The new list is stored without copying and every row is redrawn, so the region rows shift
     * with the prediction count without any per-item animation.
     */
    public void animateToPlaceApi(List<AutocompletePrediction> models) {
        this.endroitList = models;
        notifyDataSetChanged();
    }


    private void applyAndAnimateRemovalsPlaceApi(List<AutocompletePrediction> newModels) {
    }

    private void applyAndAnimateAdditionsPlaceApi(List<AutocompletePrediction> newModels) {
    }

    private void applyAndAnimateMovedItemsPlaceApi(List<AutocompletePrediction> newModels) {

        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final AutocompletePrediction model = newModels.get(toPosition);
            final int fromPosition = endroitList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                final AutocompletePrediction itemToMove = endroitList.remove(fromPosition);
                endroitList.add(toPosition, itemToMove);
                notifyItemMoved(fromPosition + 1, toPosition + 1);
            }
        }
    }


    public class RegionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_region_select_list_cell)
        TextView titleTextView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBind(final SPMRegion region) {
            titleTextView.setText(region.getName());

            // The listener is set again on every bind, so a recycled row reports the region it
            // currently shows. With no listener registered, a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onRegionItemClick(region);
                    }
                }
            });
        }
    }

    public class EndroitViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_search_region_endroit_cell_title)
        TextView titleTextView;

        @BindView(R.id.textview_search_region_endroit_cell_date)
        TextView subTitleTextView;

        public EndroitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBind(final AutocompletePrediction placeApiPrediction) {
            // Passing null as the style returns the full prediction text without span styling.
            titleTextView.setText(placeApiPrediction.getFullText(null).toString());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onPlaceApiItemClick(placeApiPrediction);
                    }
                }
            });

            subTitleTextView.setVisibility(View.GONE);
        }
    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_search_region_header_cell)
        TextView headerTitleTextView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the item behind a tapped row: a Places prediction from the first section or a
     * region from the second.
     */
    public interface OnSearchAdapterItemClick {
        void onPlaceApiItemClick(AutocompletePrediction prediction);
        void onRegionItemClick(SPMRegion region);
    }
}
