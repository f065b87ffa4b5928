/*
 * Lists the user's saved places under a header row and reloads them from PlaceCenter each time the
 * screen resumes. Tapping a place opens RegionDetailActivity with that place. The toolbar plus
 * button opens SearchRegionActivity. Returning from either screen resumes this one and refreshes
 * the list. The isLoading flag keeps one load running at a time, and a non-cancelable progress
 * dialog covers the screen while it runs.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion.SearchRegionActivity;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;

import org.parceler.Parcels;

public class RegionManagementActivity extends SFBaseActivity {

    @BindView(R.id.listview_select_region_activity)
    ListView regionListView;

    private RegionListAdapter adapter;
    /**
     * True while a PlaceCenter.getPlaces call is pending; each callback path resets it to false.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getString(R.string.region_selection_title));
        this.adapter = new RegionListAdapter();

        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 of the ListView is the header view, which opens nothing.
                if (i == 0) return;
                Intent intent = new Intent(RegionManagementActivity.this, RegionDetailActivity.class);
                // The adapter index is one less than the ListView position.
                // For example, the first place is ListView row 1, which is adapter item 0.
                intent.putExtra(RegionDetailActivity.EXTRA_SP_LOCAL_USER_PLACE, Parcels.wrap(adapter.getItem(i - 1)));
                startActivity(intent);
            }
        });

        RegionManagementHeader regionManagementHeader = new RegionManagementHeader(regionListView.getContext());
        // The header takes ListView position 0, which is why the click handler skips 0 and
        // subtracts one.
        regionListView.addHeaderView(regionManagementHeader);

        regionListView.setAdapter(this.adapter);


        // Reuses the view with the base activity's phone button id as an add button, drawing a
        // white plus icon at action bar size.
        ImageView plusButton = this.findViewById(R.id.textview_sf_base_activity_phone_button);

        Drawable drawable = new IconDrawable(this, FontAwesomeIcons.fa_plus).colorRes(R.color.white).actionBarSize();
        plusButton.setImageDrawable(drawable);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegionManagementActivity.this, SearchRegionActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRegionList();
    }

    private void loadRegionList() {
        // A resume during a pending load is ignored instead of starting a second request.
        if (this.isLoading == true) {
            return;
        }

        this.isLoading = true;
        final AlertDialog alertDialog = new ProgressDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_loading));
        alertDialog.show();

        PlaceCenter.getPlaces(this, new PlaceCenter.OnGetLocalUserPlace() {
            @Override
            public void onSuccess(ArrayList<SPLocalUserPlace> results) {
                // Null results keep the current list on screen.
                if (results == null) {
                    isLoading = false;
                    alertDialog.dismiss();
                    return;
                }

                // Clearing before addAll replaces the list rather than appending, so repeated
                // resumes do not duplicate places.
                adapter.clear();
                adapter.addAll(results);
                adapter.notifyDataSetChanged();
                isLoading = false;
                alertDialog.dismiss();
            }

            @Override
            public void onFail() {
                // On failure the previous list stays, and the next resume tries again.
                isLoading = false;
                alertDialog.dismiss();
            }
        });
    }
}
