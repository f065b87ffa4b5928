/*
 * Lists preventive measures for the language abbreviation from SFApplication.getAbbrvCurrentLang,
 * newest first, fetching them from Parse twenty at a time as the user scrolls. loadMesure runs
 * once when the view is created and again from the scroll listener's onLoadMore. The page and
 * isLoading fields carry the paging state between those calls and the query callbacks. Each page
 * is appended to the adapter and also passed to the host activity when that activity implements
 * OnPreventiveMesuresRead. A tap on a row opens MesurePreventiveDetailActivity with that measure's
 * object id.
 */
package ca.jalvilia.sopfeu.controler.mesure;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.RecyclerViewScrollListener;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.base.EmptyListView;
import ca.jalvilia.sopfeu.controler.base.SFBaseFragment;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class MesurePreventiveFragment extends SFBaseFragment
{
    @BindView(R.id.recyclerview_mesure_fragment)
    RecyclerView recyclerView;
    @BindView(R.id.emptylistview_mesure_preventive)
    EmptyListView loadingView;
    private MesurePreventiveAdapter adapter;
    /**
     * Index of the last page requested; null means none yet, so the first load asks for page 0.
     */
    private Integer page;
    private final Integer loadLimite = 20;
    private Unbinder unbinder;
    /**
     * Set while a query is in flight, so overlapping scroll events do not start a second one.
     */
    private boolean isLoading = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mesure_preventive, null);
        this.unbinder = ButterKnife.bind(this,view);

        adapter = new MesurePreventiveAdapter();
        recyclerView.setAdapter(adapter);
        this.adapter.setOnMesureClickListener(new MesurePreventiveAdapter.onMesureClickListener()
        {
            @Override
            public void onMesureClick(SPMMesurePreventive mesure)
            {
                Intent intent = new Intent(getActivity(), MesurePreventiveDetailActivity.class);
                // Only the object id travels in the intent; the detail screen fetches the measure
                // again on its own.
                intent.putExtra(SPMMesurePreventive.SPMMESUREPREVENTIVE_INTENT_EXTRA, mesure.getObjectId());
                getActivity().startActivity(intent);
            }
        });

        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addOnScrollListener(new RecyclerViewScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                // The adapter's loading row is shown before the query starts; loadMesure hides it
                // again if a load is already running.
                adapter.showLoading(true);
                adapter.notifyDataSetChanged();
                loadMesure();
            }

            @Override
            public void onScrollUp() {}

            @Override
            public void onScrollDown() {}
        });

        this.loadMesure();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound view fields, which is why the query callback checks loadingView for
        // null before using it.
        unbinder.unbind();
    }

    private void loadMesure()
    {
        if (isLoading)
        {
            adapter.showLoading(false);
            return;
        }
        isLoading = true;

        loadingView.showLoading();

        // Example: the first call sets page to 0 and skips 0 rows; the next sets it to 1 and skips
        // 1*20 = 20, so rows 20 to 39 come back.
        if (page == null)
            page = Integer.valueOf(0);
        else
            page++;

        ParseQuery<SPMMesurePreventive> query = ParseQuery.getQuery(SPMMesurePreventive.class)
                .orderByDescending("date")
                .setLimit(loadLimite).setSkip(page*loadLimite);
        // Only measures whose lng value matches the current language abbreviation are kept.
        query.whereContainedIn("lng", Arrays.asList(SFApplication.getAbbrvCurrentLang()));
        query.findInBackground(new FindCallback<SPMMesurePreventive>()
        {
            @Override
            public void done(List<SPMMesurePreventive> objects, ParseException e)
            {
                if (e != null)
                {
                    // The failed page is asked for again by the next scroll.
                    page = page <= 0 ? null : page - 1;
                    isLoading = false;
                    if (adapter != null) adapter.showLoading(false);
                    if (loadingView != null) loadingView.hide();
                    ParseUtils.parseException(e, (AppCompatActivity)getActivity());
                    return;
                } else if (objects != null && adapter != null && getActivity() != null)
                {
                    // Measures are appended in the order the query returns them, newest first.
                    adapter.addAll(objects);
                    try { //the parent activity may not implement OnPreventiveMesuresRead
                        ((OnPreventiveMesuresRead) getActivity()).onMesuresRead(objects);
                    } catch (NullPointerException | ClassCastException ex) { Log.d(this.getClass().getSimpleName(), "could not cast activity as OnPreventiveMesuresRead");}

                    adapter.showLoading(false);
                    if (loadingView != null)
                    {
                        // The empty message appears only when no page so far has added anything,
                        // not when a later page comes back empty.
                        if (adapter.getItemCount() <= 0)
                            loadingView.showMessage(getString(R.string.mesure_prevention_empty_list));
                        else
                            loadingView.hide();
                    }
                }
                // Reached after both a successful page and a null or dropped result; the error
                // path above resets it too, so the next scroll can load again.
                isLoading = false;
            }
        });
    }

    public interface OnPreventiveMesuresRead
    {
        void onMesuresRead(List<SPMMesurePreventive> mesures);
    }
}
