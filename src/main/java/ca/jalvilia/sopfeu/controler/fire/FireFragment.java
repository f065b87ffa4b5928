/*
 * Shows four fire-count buttons (intensive zone, active and ended; northern zone, active and
 * ended) and three stat views, and opens a fire list when a button is tapped. onCreateView binds
 * the layout, tints the button indicators, shows a progress dialog and starts two independent
 * background requests: a cloud function whose JSON result fills the stat views, and a query for
 * SPFire objects that setFires tallies by zone and condition into the button counts. Either
 * callback can run first. A zone passed to setSelectedZone before the stats callback runs is
 * opened once that callback succeeds, and each button starts ActiveFireActivity with its own fire
 * type.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.base.SFBaseFragment;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.firestats.FireStats;

import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FireFragment extends SFBaseFragment
{
    /**
     * Each of the four buttons has the same five views: the clickable layout, a round indicator
     * tinted in onCreateView, a label, a count and an image. setFires drives all of them except
     * the indicator.
     */
    @BindView(R.id.linearlayout_fire_fragment_intensive_fire_button)
    LinearLayout intensiveFireButtonLinearLayout;
    @BindView(R.id.view_fire_fragment_intensive_indicator)
    View intensiveFireButtonIndicatorView;
    @BindView(R.id.textview_fire_fragment_intensive_fire_button)
    TextView intensiveFireButtonTextView;
    @BindView(R.id.textview_fire_fragment_intensive_fire_button_count)
    TextView intensiveFireButtonCountTextView;
    @BindView(R.id.imageview_fire_fragment_intensive_fire_button)
    ImageView intensiveFireButtonImageView;
    @BindView(R.id.linearlayout_fire_fragment_intensive_ended_fire_button)
    LinearLayout intensiveEndedFireButtonLinearLayout;
    @BindView(R.id.view_fire_fragment_intensive_ended_indicator)
    View intensiveEndedFireButtonIndicatorView;
    @BindView(R.id.textview_fire_fragment_intensive_ended_fire_button)
    TextView intensiveEndedFireButtonTextView;
    @BindView(R.id.textview_fire_fragment_intensive_ended_fire_button_count)
    TextView intensiveEndedFireButtonCountTextView;
    @BindView(R.id.imageview_fire_fragment_intensive_ended_fire_button)
    ImageView intensiveEndedFireButtonImageView;
    @BindView(R.id.linearlayout_fire_fragment_northern_fire_button)
    LinearLayout northernFireButtonLinearLayout;
    @BindView(R.id.view_fire_fragment_northern_indicator)
    View northernFireButtonIndicatorView;
    @BindView(R.id.textview_fire_fragment_northern_fire_button)
    TextView northernFireButtonTextView;
    @BindView(R.id.textview_fire_fragment_northern_fire_button_count)
    TextView northernFireButtonCountTextView;
    @BindView(R.id.imageview_fire_fragment_northern_fire_button)
    ImageView northernFireButtonImageView;
    @BindView(R.id.linearlayout_fire_fragment_northern_ended_fire_button)
    LinearLayout northernEndedFireButtonLinearLayout;
    @BindView(R.id.view_fire_fragment_northern_ended_indicator)
    View northernEndedFireButtonIndicatorView;
    @BindView(R.id.textview_fire_fragment_northern_ended_fire_button)
    TextView northernEndedFireButtonTextView;
    @BindView(R.id.textview_fire_fragment_northern_ended_fire_button_count)
    TextView northernEndedFireButtonCountTextView;
    @BindView(R.id.imageview_fire_fragment_northern_ended_fire_button)
    ImageView northernEndedFireButtonImageView;
    /**
     * Filled by setFireStateView: the first from the average of the intensive part of FireStats,
     * the other two from the intensive and nordique parts.
     */
    @BindView(R.id.firestateview_fire_fragment_intensive_average)
    FireStatView intensiveAverageFireStatView;
    @BindView(R.id.firestateview_fire_fragment_intensive_this_year)
    FireStatView intensiveFireStatView;
    @BindView(R.id.firestateview_fire_fragment_nordique_this_year)
    FireStatView nordicFireStatView;

    /**
     * Released in onDestroyView. After that, every bound field above is null, which is why
     * setFires and setFireStateView check for null before touching views.
     */
    private Unbinder unbinder;
    /**
     * Last result given to setFireStateView, kept even when it is null.
     */
    private FireStats fireStats;
    /**
     * -1 means no zone is pending. The stats callback compares this against SPFire.ZONE_INTENSIVE
     * and SPFire.ZONE_NORDIQUE, and clears any other value without acting on it.
     */
    private int selectedZone = -1;
    /**
     * Kept in a field so that both the stats callback and onDestroyView can reach the same dialog.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_fire, null);
        // Binding must come before the tinting below, because the indicator fields are only set by
        // this call.
        unbinder = ButterKnife.bind(this, view);

        // Active-fire buttons are tinted with sf_active_fires and ended-fire buttons with
        // sf_ended_fires.
        if (intensiveFireButtonIndicatorView != null)
        {
            // mutate gives this view its own drawable state, so setColor does not also recolour
            // other views that share the same background resource. The cast requires the layout to
            // give the indicator a shape (gradient) background.
            GradientDrawable backgroundDrawable = (GradientDrawable) intensiveFireButtonIndicatorView.getBackground().mutate();
            backgroundDrawable.setColor(getContext().getResources().getColor(R.color.sf_active_fires));
        }

        if (intensiveEndedFireButtonIndicatorView != null)
        {
            GradientDrawable backgroundDrawable = (GradientDrawable) intensiveEndedFireButtonIndicatorView.getBackground().mutate();
            backgroundDrawable.setColor(getContext().getResources().getColor(R.color.sf_ended_fires));
        }

        if (northernFireButtonIndicatorView != null)
        {
            GradientDrawable backgroundDrawable = (GradientDrawable) northernFireButtonIndicatorView.getBackground().mutate();
            backgroundDrawable.setColor(getContext().getResources().getColor(R.color.sf_active_fires));
        }

        if (northernEndedFireButtonIndicatorView != null)
        {
            GradientDrawable backgroundDrawable = (GradientDrawable) northernEndedFireButtonIndicatorView.getBackground().mutate();
            backgroundDrawable.setColor(getContext().getResources().getColor(R.color.sf_ended_fires));
        }

        // The dialog cannot be cancelled, so it blocks input until the stats call returns. The
        // stats callback or onDestroyView dismisses it; the fire query never does.
        alertDialog = new ProgressDialog(getContext());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.general_loading));
        alertDialog.show();

        // The function is called with an empty parameter map, and its result arrives as a JSON
        // string for Gson.
        ParseCloud.callFunctionInBackground("FireStats", new HashMap<String, String>(), new FunctionCallback<String>()
        {
            @Override
            public void done(String object, ParseException e)
            {
                Log.d("sopfeu", "fire states result : " + object + " - " + e);

                // The dismiss is skipped when the activity is gone or finishing; in that case it
                // is left to onDestroyView.
                if (alertDialog != null && alertDialog.isShowing() && getActivity() != null && !getActivity().isFinishing())
                {
                    alertDialog.dismiss();
                }

                if (e != null)
                {
                    // On failure, the error goes to ParseUtils with the host activity, and
                    // selectedZone stays set because the reset below is only reached on success.
                    ParseUtils.parseException(e, (AppCompatActivity) getActivity());
                }
                else
                {
                    // If the body is null, Gson returns null. setFireStateView then records the
                    // null and leaves the stat views untouched.
                    FireStats fireStats = new Gson().fromJson(object, FireStats.class);
                    setFireStateView(fireStats);

                    // Open the zone requested before the stats were loaded, if still attached
                    if (selectedZone == SPFire.ZONE_INTENSIVE && isAdded())
                    {
                        onIntensiveFireClick();
                    }
                    else if (selectedZone == SPFire.ZONE_NORDIQUE && isAdded())
                    {
                        onNorthernFireClick();
                    }
                    // Cleared after the check, so a requested zone opens at most once per
                    // successful stats call.
                    selectedZone = -1;
                }
            }
        });

        // No constraints are added, so the tally in setFires covers whatever the default query
        // returns.
        ParseQuery<SPFire> fireQuery = ParseQuery.getQuery(SPFire.class);
        fireQuery.findInBackground(new FindCallback<SPFire>()
        {
            @Override
            public void done(List<SPFire> objects, ParseException e)
            {
                if (e != null)
                {
                    ParseUtils.parseException(e, (AppCompatActivity) getActivity());
                }
                else
                {
                    // setFires handles a null list as an empty one.
                    setFires(objects);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls the bound fields. Callbacks that arrive after this still run, and they
        // rely on those nulls to skip view updates.
        unbinder.unbind();
        alertDialog.dismiss();
    }

    /**
     * Stores the stats and then pushes each part to its view. The intensive part and the nordique
     * part are passed as they are, possibly null. The average is read only when the intensive part
     * exists, since reading a field of a null object would throw.
     */
    private void setFireStateView(FireStats fireStats)
    {
        this.fireStats = fireStats;

        if (fireStats == null)
        {
            return;
        }

        if (this.intensiveFireStatView != null)
            this.intensiveFireStatView.setFireStatNumber(fireStats.intensive);

        if (this.intensiveAverageFireStatView != null)
            if (fireStats.intensive != null)
                this.intensiveAverageFireStatView.setFireStatNumber(fireStats.intensive.average);

        if (this.nordicFireStatView != null)
            this.nordicFireStatView.setFireStatNumber(fireStats.nordique);

    }

    /**
     * Counts fires per button in one pass, then updates each button. Example: intensive active,
     * intensive out, two nordique active and one fire in another zone give counts 1, 1, 2, 0, so
     * the northern-ended button shows the no-fires-ended text and is disabled.
     */
    private void setFires(List<SPFire> fires)
    {
        int intensiveFiresCount = 0;
        int intensiveEndedFiresCount = 0;
        int northernFiresCount = 0;
        int northernEndedFiresCount = 0;

        // A null list gives all four counts 0, so every button is disabled and shows its no-fires
        // text.
        if (fires == null) fires = new ArrayList<>();

        for (SPFire fire : fires)
        {
            // Fires in any zone other than the two handled below are not counted.
            int zone = fire.getZone();

            // Condition 6 marks an ended fire
            if (zone == SPFire.ZONE_INTENSIVE)
            {
                if (fire.getCondition() == SPFire.CONDITION_OUT)
                {
                    intensiveEndedFiresCount++;
                }
                else
                {
                    intensiveFiresCount++;
                }
            }
            else if (zone == SPFire.ZONE_NORDIQUE)
            {
                if (fire.getCondition() == SPFire.CONDITION_OUT)
                {
                    northernEndedFiresCount++;
                }
                else
                {
                    northernFiresCount++;
                }

            }
        }

        // One check on the layout is enough for this block, because the binding sets and clears
        // all of a button's views together.
        if (intensiveFireButtonLinearLayout != null)
        {
            if (intensiveFiresCount > 0)
            {
                intensiveFireButtonTextView.setText(getString(R.string.fire_fragment_intensive_fire_button));

                intensiveFireButtonCountTextView.setVisibility(View.VISIBLE);
                intensiveFireButtonCountTextView.setText(String.valueOf(intensiveFiresCount));

                intensiveFireButtonLinearLayout.setEnabled(true);
                intensiveFireButtonImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                // With no fires, the layout is disabled, so taps no longer reach
                // onIntensiveFireClick, and the count and image are hidden.
                intensiveFireButtonTextView.setText(getString(R.string.fire_fragment_no_fires));
                intensiveFireButtonLinearLayout.setEnabled(false);
                intensiveFireButtonCountTextView.setVisibility(View.GONE);
                intensiveFireButtonImageView.setVisibility(View.GONE);
            }
        }

        if (intensiveEndedFireButtonLinearLayout != null)
        {
            if (intensiveEndedFiresCount > 0)
            {
                intensiveEndedFireButtonTextView.setText(getString(R.string.fire_fragment_intensive_ended_fire_button));

                intensiveEndedFireButtonCountTextView.setVisibility(View.VISIBLE);
                intensiveEndedFireButtonCountTextView.setText(String.valueOf(intensiveEndedFiresCount));

                intensiveEndedFireButtonLinearLayout.setEnabled(true);
                intensiveEndedFireButtonImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Ended buttons use a separate empty text from the active ones.
                intensiveEndedFireButtonTextView.setText(getString(R.string.fire_fragment_no_fires_ended));
                intensiveEndedFireButtonLinearLayout.setEnabled(false);
                intensiveEndedFireButtonCountTextView.setVisibility(View.GONE);
                intensiveEndedFireButtonImageView.setVisibility(View.GONE);
            }
        }

        if (northernFireButtonLinearLayout != null)
        {
            if (northernFiresCount > 0)
            {
                northernFireButtonTextView.setText(getString(R.string.fire_fragment_northern_fire_button));

                northernFireButtonCountTextView.setVisibility(View.VISIBLE);
                northernFireButtonCountTextView.setText(String.valueOf(northernFiresCount));

                northernFireButtonLinearLayout.setEnabled(true);
                northernFireButtonImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                northernFireButtonTextView.setText(getString(R.string.fire_fragment_no_fires));
                northernFireButtonLinearLayout.setEnabled(false);
                northernFireButtonImageView.setVisibility(View.GONE);
                northernFireButtonCountTextView.setVisibility(View.GONE);
            }
        }

        if (northernEndedFireButtonLinearLayout != null)
        {
            if (northernEndedFiresCount > 0)
            {
                northernEndedFireButtonTextView.setText(getString(R.string.fire_fragment_northern_ended_fire_button));

                northernEndedFireButtonCountTextView.setVisibility(View.VISIBLE);
                northernEndedFireButtonCountTextView.setText(String.valueOf(northernEndedFiresCount));

                northernEndedFireButtonLinearLayout.setEnabled(true);
                northernEndedFireButtonImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                northernEndedFireButtonTextView.setText(getString(R.string.fire_fragment_no_fires_ended));
                northernEndedFireButtonLinearLayout.setEnabled(false);
                northernEndedFireButtonImageView.setVisibility(View.GONE);
                northernEndedFireButtonCountTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also called directly by the stats callback for a pending zone, which bypasses the button's
     * enabled state.
     */
    @OnClick(R.id.linearlayout_fire_fragment_intensive_fire_button)
    void onIntensiveFireClick()
    {
        Intent activeFireIntent = new Intent(getActivity(), ActiveFireActivity.class);
        // The four click handlers differ only in this fire-type extra, which tells
        // ActiveFireActivity which list to show.
        activeFireIntent.putExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, ActiveFireActivity.FIRE_TYPE_INTENSIVE);
        startActivity(activeFireIntent);
    }

    @OnClick(R.id.linearlayout_fire_fragment_intensive_ended_fire_button)
    void onIntensiveEndedFireClick()
    {
        Intent activeFireIntent = new Intent(getActivity(), ActiveFireActivity.class);
        activeFireIntent.putExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, ActiveFireActivity.FIRE_TYPE_INTENSIVE_ENDED);
        startActivity(activeFireIntent);
    }

    @OnClick(R.id.linearlayout_fire_fragment_northern_fire_button)
    void onNorthernFireClick()
    {
        Intent activeFireIntent = new Intent(getActivity(), ActiveFireActivity.class);
        activeFireIntent.putExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, ActiveFireActivity.FIRE_TYPE_NORTHERN);
        startActivity(activeFireIntent);
    }

    @OnClick(R.id.linearlayout_fire_fragment_northern_ended_fire_button)
    void onNorthernEndedFireClick()
    {
        Intent activeFireIntent = new Intent(getActivity(), ActiveFireActivity.class);
        activeFireIntent.putExtra(ActiveFireActivity.EXTRA_FIRE_TYPE, ActiveFireActivity.FIRE_TYPE_NORTHERN_ENDED);
        startActivity(activeFireIntent);
    }

    /**
     * The value is only read in the stats callback started by onCreateView. A zone set after that
     * callback has run is not opened until the view is created again.
     */
    public void setSelectedZone(int selectedZone)
    {
        this.selectedZone = selectedZone;
    }
}
