/*
 * Shows a list of fires filtered by zone and by whether they are still burning, picked by an int
 * extra in the launching intent. onCreate turns that extra into two flags, builds the adapter and
 * a Parse query from them, shows a blocking progress dialog and runs the query in the background.
 * The callback hands the results to the adapter, marks each fetched fire as read for the user and
 * dismisses the dialog.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.controler.fire.fireCell.FilteredFireListAdapter;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class ActiveFireActivity extends SFBaseActivity{

    /**
     * Intent extra key that holds one of the four FIRE_TYPE values below.
     */
    public static final String EXTRA_FIRE_TYPE = "EXTRA_FIRE_TYPE";

    /**
     * Each value pairs a zone (intensive or northern) with a status (ongoing or ended), and the
     * two flags in onCreate are derived from it.
     */
    public static final int FIRE_TYPE_INTENSIVE = 0;
    public static final int FIRE_TYPE_INTENSIVE_ENDED = 1;
    public static final int FIRE_TYPE_NORTHERN = 2;
    public static final int FIRE_TYPE_NORTHERN_ENDED = 3;

    @BindView(R.id.listview_active_fire_activity)
    RecyclerView activeFireListView;

    private FilteredFireListAdapter adapter;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_active_fire);
        ButterKnife.bind(this);

        boolean isIntensive = false;
        boolean isOnGoing = false;
        // A missing extra falls back to intensive ongoing. For example, type 3 leaves both flags
        // false, so the query asks for the northern zone with condition equal to CONDITION_OUT.
        final int type = getIntent().getIntExtra(EXTRA_FIRE_TYPE, FIRE_TYPE_INTENSIVE);

        // determine fire type
        if(type == ActiveFireActivity.FIRE_TYPE_INTENSIVE || type == ActiveFireActivity.FIRE_TYPE_INTENSIVE_ENDED){
            isIntensive = true;
        }
        if(type == ActiveFireActivity.FIRE_TYPE_INTENSIVE || type == ActiveFireActivity.FIRE_TYPE_NORTHERN){
            isOnGoing = true;
        }

        // The adapter gets only the zone flag when it is built; its rows arrive later through
        // setFires.
        adapter = new FilteredFireListAdapter(this, isIntensive);

        activeFireListView.setLayoutManager(new LinearLayoutManager(this));
        activeFireListView.setAdapter(adapter);

        // The dialog can't be cancelled, so it blocks input until the query callback, or the
        // activity's destruction, dismisses it.
        alertDialog = new ProgressDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_loading));
        alertDialog.show();

        ParseQuery query = ParseQuery.getQuery(SPFire.class)
                .include("mrc")
                .include("base")
                .include("unite")
                .whereEqualTo("zone", isIntensive ? SPFire.ZONE_INTENSIVE : SPFire.ZONE_NORDIQUE);

        // check fire status
        if (isOnGoing){
            // Ongoing means any condition value below CONDITION_OUT, so this filter relies on how
            // the condition codes are ordered.
            query.whereLessThan("condition", SPFire.CONDITION_OUT);
        }else {
            query.whereEqualTo("condition", SPFire.CONDITION_OUT);
        }

        query.findInBackground(new FindCallback<SPFire>() {
            @Override
            public void done(List<SPFire> objects, ParseException e) {

                // An error does not return early: after it is reported, a null list becomes empty
                // below, so the adapter is cleared.
                if (e != null) {
                    if (alertDialog != null && alertDialog.isShowing() && ActiveFireActivity.this != null && !ActiveFireActivity.this.isFinishing()) {
                        alertDialog.dismiss();
                    }
                    ParseUtils.parseException(e, ActiveFireActivity.this);
                }

                if(adapter == null){return;}

                if(objects == null){
                    objects = new ArrayList<>();
                }
                adapter.setFires(objects);
                // set fires as read for the user
                for(final SPFire fire:objects){
                    SPUser.setUserReadFire(ActiveFireActivity.this.getBaseContext(), fire);
                }

                if (alertDialog != null && alertDialog.isShowing() && ActiveFireActivity.this != null && !ActiveFireActivity.this.isFinishing()) {
                    alertDialog.dismiss();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing before the base teardown keeps the dialog from outliving the activity's
        // window while the query is still pending.
        alertDialog.dismiss();
        super.onDestroy();
    }
}
