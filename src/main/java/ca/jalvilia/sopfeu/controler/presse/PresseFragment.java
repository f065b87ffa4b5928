/*
 * Lists press articles in pages of 20, newest first, filtered to the app's current language, and
 * opens a detail screen when one is tapped. The first page loads once views are bound, if the
 * network is up. A swipe refresh resets the page and loads again. Scrolling near the end calls
 * loadPresseArticle for the next page. The isLoading flag lets only one query run at a time. The
 * page counter is advanced before each query and rolled back when a query fails.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.RecyclerViewScrollListener;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.center.RetrofitCenter;
import ca.jalvilia.sopfeu.controler.base.SFBaseFragment;
import ca.jalvilia.sopfeu.controler.base.SPMessageDisplayView;
import ca.jalvilia.sopfeu.model.SPPMPresse;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class PresseFragment extends SFBaseFragment {

    @BindView(R.id.recyclerview_presse_fragment) RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_presse_fragment) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.spmessagedisplayview_presse_fragment) SPMessageDisplayView messageDisplayView;
    @BindView(R.id.progressbar_presse_fragment) ProgressBar progressBar;

    private PresseReyclerViewAdapter adapter;
    /**
     * Index of the last page asked for. null means no page yet, so the next load fetches page 0.
     */
    private Integer page;
    /**
     * Page size, used both as the query limit and as the multiplier for the skip offset.
     */
    private final Integer loadLimite = 20;
    /**
     * Set true before each query and false in its callback. It blocks overlapping loads from
     * scrolling and refreshing.
     */
    private boolean isLoading = false;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_presse, null);
        unbinder = ButterKnife.bind(this, view);

        adapter = new PresseReyclerViewAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnPresseArticleClickListener(new PresseReyclerViewAdapter.onPresseArticleClickListener() {
            @Override
            public void onClickArticle(SPPMPresse article) {
                Intent pressDetailIntent = new Intent(getActivity(), PresseDetailActivity.class);
                // Only the object id is passed. The detail screen fetches the full record itself.
                pressDetailIntent.putExtra(SPPMPresse.SPPMPRESSE_INTENT_EXTRAT, article.getObjectId());
                getActivity().startActivity(pressDetailIntent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                Log.d("sp", "presse fragment on load more");
                // Shows the adapter's loading row before asking for the next page. If a load is
                // already running, loadPresseArticle hides the row again.
                adapter.showLoading(true);
                adapter.notifyDataSetChanged();
                loadPresseArticle();
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the page makes the next load start again at the first page, whose
                // results replace the list. A refresh during a load is dropped, page and all.
                if (isLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                page = null;
                swipeRefreshLayout.setRefreshing(true);
                loadPresseArticle();
            }
        });

        // Without a network, no query runs and a message shows instead.
        if (RetrofitCenter.isNetworkConnected(getContext())) {
            swipeRefreshLayout.setRefreshing(true);
            loadPresseArticle();
        } else {
            messageDisplayView.showMessage(R.string.general_error_title, R.string.general_no_internet);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The query callback may still fire after this, which is why it
        // checks each view for null.
        unbinder.unbind();
    }

    private void loadPresseArticle() {

        // A load is already running, so this call is dropped and both loading indicators are
        // hidden.
        if(isLoading){
            swipeRefreshLayout.setRefreshing(false);
            adapter.showLoading(false);
            return;
        }

        isLoading = true;

        // Advances the page before the query. Starting from null it goes to page 0, then 1, 2 and
        // so on.
        if (page == null) {
            page = 0;
        } else {
            page = page + 1;
        }

        ParseQuery<SPPMPresse> pq = ParseQuery.getQuery(SPPMPresse.class);
        pq.orderByDescending("date");
        pq.setLimit(loadLimite);
        // Skips the earlier pages. For page 2 with a limit of 20, the query skips 40 rows and
        // returns rows 40 to 59.
        pq.setSkip(page * loadLimite);
        // Keeps only articles whose lng field matches the current language abbreviation.
        pq.whereContainedIn("lng", Arrays.asList(SFApplication.getAbbrvCurrentLang()));

        pq.findInBackground(new FindCallback<SPPMPresse>() {
            @Override
            public void done(List<SPPMPresse> objects, ParseException e) {
                // Rolling back means a failed page 3 leaves page at 2, so the next load asks for 3
                // again. A failed page 0 resets page to null.
                if (e != null) {
                    // The failed page is asked for again by the next load.
                    page = page <= 0 ? null : page - 1;
                    if (adapter != null) adapter.showLoading(false);
                    ParseUtils.parseException(e, (AppCompatActivity) getActivity());
                } else {
                    if (adapter != null) {
                        adapter.showLoading(false);
                        if (objects != null) {
                            // A first page replaces the list, for instance after a refresh. Later
                            // pages are appended.
                            if (page == null || page <= 0) {
                                adapter.clearAll();
                            }
                            adapter.addAll(objects);
                        }else{
                            adapter.showLoading(false);
                        }
                    }
                }
                // The fragment's views may have been unbound by the time the callback runs.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Cleared last, after the list and indicators are updated, so that a new load can
                // start.
                isLoading = false;
            }
        });

    }
}
