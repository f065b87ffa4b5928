package ca.jalvilia.sopfeu;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter for paged lists. Subclasses describe their own rows through the
 * ...ForInfinityScroll methods; while showLoading(true) is in effect, one loading row (a spinner)
 * is added after them.
 */
public abstract class InfinityScrollBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the loading row; subclasses must not use it for their own rows.
     */
    public static final int VIEWTYPE_LOADING = 999;

    private boolean loading = false;

    public abstract RecyclerView.ViewHolder onCreateViewHolderForInfinityScroll(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderForInfinityScroll(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemCountForInfinityScroll();

    public abstract int getItemViewTypeForInfinityScroll(int position);

    /**
     * Adds or removes the loading row after the subclass rows. The list is refreshed only when
     * the state changes.
     */
    public void showLoading(boolean show) {
        if (this.loading == show) return;
        this.loading = show;
        notifyDataSetChanged();
    }

    private boolean isLoadingPosition(int position) {
        return loading && position == getItemCountForInfinityScroll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_LOADING) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            frameLayout.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new LoadingViewHolder(frameLayout);
        }
        return onCreateViewHolderForInfinityScroll(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) return;
        onBindViewHolderForInfinityScroll(holder, position);
    }

    @Override
    public int getItemCount() {
        return getItemCountForInfinityScroll() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadingPosition(position)) return VIEWTYPE_LOADING;
        return getItemViewTypeForInfinityScroll(position);
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(FrameLayout itemView) {
            super(itemView);
        }
    }
}
