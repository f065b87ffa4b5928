/*
 * Drives the home screen: a pager of region pages at the top and four numbered cells below showing
 * fire and restriction counts, each opening a section of MainActivity when tapped. onCreateView
 * binds the views, creates the region adapter (which starts loading pages at once) and calls
 * loadBottomView, which styles the cells, starts two background Parse queries whose callbacks fill
 * in the counts, and registers on the EventBus. The region pages are rebuilt from PlaceCenter on
 * each onResume and on network messages whose status is not 2. onDestroyView unbinds the views and
 * unregisters from the bus.
 */
package ca.jalvilia.sopfeu.controler.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.center.EventCenter;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.base.NumberedCellView;
import ca.jalvilia.sopfeu.controler.base.SFBaseFragment;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionManagementActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile.SFRegionDisplayView;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPUser;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends SFBaseFragment {
    @BindView(R.id.viewpager_home_fragment_region)
    ViewPager regionDisplayViewPager;

    @BindView(R.id.numberedCellView_home_fragment_active_fires)
    NumberedCellView activeFiresCell;

    @BindView(R.id.numberedCellView_home_fragment_intensive_fires)
    NumberedCellView intensiveFiresCell;

    @BindView(R.id.numberedCellView_home_fragment_nordic_fires)
    NumberedCellView nordicFiresCell;

    @BindView(R.id.numberedCellView_home_fragment_restrictions)
    NumberedCellView restrictionCell;

    private Unbinder unbinder;

    private RegionPagerAdapter regionAdapter;

    /**
     * Region id the pager should move to on the next rebuild; it starts as "-1" until setRegionId
     * is called.
     */
    private String displayedRegionId = "-1";

    /**
     * Pager index of the page whose place matches displayedRegionId, found during the last
     * successful rebuild.
     */
    private int displayedItem;

    /**
     * Becomes true when a rebuild finds displayedRegionId among the places; the pager jumps to
     * displayedItem only after that.
     */
    private boolean regionIdExist =  false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        // The child fragment manager is used because the pages are fragments nested in this
        // fragment; the adapter constructor already calls loadPage.
        regionAdapter = new RegionPagerAdapter(getChildFragmentManager());
        regionDisplayViewPager.setAdapter(regionAdapter);

        // Runs after binding, so the cell fields it checks for null are already set.
        loadBottomView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which is why the asynchronous callbacks check
        // each view for null before touching it.
        unbinder.unbind();

        // Undoes the registration made in loadBottomView, so there is one registration for each
        // created view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventCenter.NetWorkChangeMessage message) {
        // Any status other than 2 starts a rebuild of the region pages; status 2 is ignored.
        if (message.getStatus() != 2) {
            if (regionAdapter != null) {
                regionAdapter.loadPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // regionAdapter stays null until onCreateView has run.
        if (regionAdapter != null) {
            regionAdapter.loadPage();
        }
    }

    /**
     * This handler and the three below cast the host activity to MainActivity, so this fragment
     * must be hosted by a MainActivity.
     */
    @OnClick(R.id.numberedCellView_home_fragment_active_fires)
    public void onFireTitleClick(View view) {
        ((MainActivity) getActivity()).openFiresFragment();
    }

    @OnClick(R.id.numberedCellView_home_fragment_intensive_fires)
    public void onIntensiveFiresClick(View view) {
        ((MainActivity) getActivity()).openFiresFragment(SPFire.ZONE_INTENSIVE);
    }

    @OnClick(R.id.numberedCellView_home_fragment_nordic_fires)
    public void onNordicFiresClick(View view) {
        ((MainActivity) getActivity()).openFiresFragment(SPFire.ZONE_NORDIQUE);
    }

    @OnClick(R.id.numberedCellView_home_fragment_restrictions)
    public void onRestrictionsClick(View view) {
        ((MainActivity) getActivity()).openMesureFragment();
    }

    private void loadBottomView()
    {
        // The bus registration is tied to the view's lifetime, matching the unregister in
        // onDestroyView.
        displayDefaultView();

        EventBus.getDefault().register(this);
    }

    /**
     * Sets the fixed look of the four cells, then starts two background Parse queries whose
     * callbacks set the cell numbers when they arrive.
     */
    private void displayDefaultView() {

        //--- active fires cell

        if (activeFiresCell != null)
        {
            activeFiresCell.setLeftImage(getResources().getDrawable(R.drawable.icone_incendie_accueil));
            activeFiresCell.setTitle(getString(R.string.home_fragment_fire_title));
            activeFiresCell.setTitleFont(ResourcesCompat.getFont(getContext(), R.font.barlow_bold));
            // The color and tint setters receive resource ids such as R.color.white, not resolved
            // color values.
            activeFiresCell.setTitleColor(R.color.white);
            activeFiresCell.setArrowTint(R.color.white);
        }

        //--- intensive fires cell

        if (intensiveFiresCell != null)
        {
            intensiveFiresCell.setTitle(getString(R.string.home_fragment_fire_intensive_zone_title));
            intensiveFiresCell.setZeroTitle(getString(R.string.home_fragment_fire_intensive_zone_zero_title));
        }

        //--- nordic fires cell

        if (nordicFiresCell != null)
        {
            nordicFiresCell.setTitle(getString(R.string.home_fragment_fire_nordic_zone_title));
            nordicFiresCell.setZeroTitle(getString(R.string.home_fragment_fire_nordic_zone_zero_title));
        }

        //--- restrictions cell

        if (restrictionCell != null)
        {
            restrictionCell.setLeftImage(getResources().getDrawable(R.drawable.icone_restrictions_accueil));
            restrictionCell.setTitle(getString(R.string.home_fragment_restriction_title));
            restrictionCell.setZeroTitle(getString(R.string.home_fragment_restriction_zero_title));
            restrictionCell.setTitleFont(ResourcesCompat.getFont(getContext(), R.font.barlow_bold));
            restrictionCell.setRoundColor(R.color.colorPrimary);
            restrictionCell.setTitleColor(R.color.colorSecondaryDark);
        }

        //--- fire calculation

        ParseQuery.getQuery(SPFire.class).include("mrc").findInBackground(new FindCallback<SPFire>() {
            @Override
            public void done(List<SPFire> objects, ParseException e) {
                // On a query error, ParseUtils handles it with the host activity and no count is
                // set, so the cells keep the number they already had.
                if (e != null) {
                    ParseUtils.parseException(e, (AppCompatActivity) getActivity());
                    return;
                }

                // Counts start at zero, so a null result list sets both cells to 0.
                int intensiveCount = 0;
                int nordicCount = 0;
                if (objects != null) {
                    for (SPFire fire : objects) {
                        // A fire counts only if its condition is below CONDITION_OUT;
                        // intensive-zone fires go to one count, nordic-zone fires to the other,
                        // and fires in any other zone are ignored. For example, an intensive fire
                        // below out, a nordic fire below out and an intensive fire that is not
                        // below out give 1 and 1.
                        if (fire.getZone() == SPFire.ZONE_INTENSIVE && fire.getCondition() < SPFire.CONDITION_OUT) {
                            intensiveCount++;
                        } else if (fire.getZone() == SPFire.ZONE_NORDIQUE && fire.getCondition() < SPFire.CONDITION_OUT) {
                            nordicCount++;
                        }
                    }
                }

                // The callback can arrive after onDestroyView has cleared the bound views, hence
                // these null checks.
                if (intensiveFiresCell != null) {
                    intensiveFiresCell.setNumber(intensiveCount);
                }

                if (nordicFiresCell != null) {
                    nordicFiresCell.setNumber(nordicCount);
                }
            }
        });

        //--- Mesures préventives

        ParseQuery query = ParseQuery.getQuery(SPMMesurePreventive.class);
        // Only preventive measures whose lng is the app's current language abbreviation are
        // fetched, so the count covers that language's entries alone.
        query.whereContainedIn("lng", Arrays.asList(SFApplication.getAbbrvCurrentLang()));

        query.findInBackground(new FindCallback<SPMMesurePreventive>() {
            @Override
            public void done(List<SPMMesurePreventive> objects, ParseException e) {
                if (e != null) {
                    ParseUtils.parseException(e, (AppCompatActivity) getActivity());
                    return;
                }

                // The restriction number is the count of matching records; a null list leaves the
                // cell unchanged.
                if (restrictionCell != null && objects != null) {
                    restrictionCell.setNumber(objects.size());
                }
            }
        });
    }

    /**
     * Only stores the id; it takes effect on the next loadPage, which runs on resume or on a
     * network message.
     */
    public void setRegionId(String regionId){
        Log.d("RegionId", regionId);
        displayedRegionId = regionId;
    }

    /**
     * Holds the region page fragments in regionPageArray and replaces the whole list on each
     * loadPage.
     */
    private class RegionPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;
        /**
         * Stays null until the first PlaceCenter callback; getCount reports 0 until then.
         */
        private ArrayList<SFRegionDisplayView> regionPageArray;

        public RegionPagerAdapter(FragmentManager fm) {
            super(fm);

            fragmentManager = fm;
            loadPage();
        }

        public void clearAll() {
            // A detached fragment has no activity, so no page removal is attempted then.
            if (getActivity() == null) {
                return;
            }

            for (int i = 0; i < regionPageArray.size(); i++) {
                // Each old page is removed explicitly from the child fragment manager;
                // commitAllowingStateLoss lets this run even after state has been saved, since the
                // callback can come at any time.
                fragmentManager.beginTransaction().remove(regionPageArray.get(i)).commitAllowingStateLoss();
            }
            regionPageArray.clear();
        }

        public void loadPage() {
            Log.d("Home", "LoadPage");

            PlaceCenter.getPlaces(getContext(), new PlaceCenter.OnGetLocalUserPlace() {
                @Override
                public void onSuccess(ArrayList<SPLocalUserPlace> localUserPlaceArray) {

                    Log.d("Home", "LoadPage success");

                    // The PlaceCenter callback is asynchronous; once the fragment is detached
                    // there is no activity or context, so the rebuild is skipped.
                    if (getActivity() == null) {
                        return;
                    }

                    if (regionPageArray != null) {
                        clearAll();
                    }
                    regionPageArray = new ArrayList<>();

                    // Notifying with an empty list makes the pager drop the removed pages before
                    // the new ones are added.
                    notifyDataSetChanged();

                    // Page order is an optional geofencing page, then one page per place, then an
                    // empty page with a region management button. For example, with a geofencing
                    // region and places A and B the pages are [geo, A, B, empty], and B sits at
                    // index 2.
                    SPLocalUserPlace geoFencingRegion = SPUser.getGeoFencingRegino(getContext());
                    if (geoFencingRegion != null) {

                        SFRegionDisplayView view = new SFRegionDisplayView();
                        view.setIsGeoFencing(true);
                        view.setLocalRegion(geoFencingRegion);
                        regionPageArray.add(view);
                    }

                    // indexItem starts after the geofencing page, so it equals each place's
                    // position in regionPageArray.
                    int indexItem = geoFencingRegion == null ? 0 : 1;

                    Log.d("MyRegion", String.valueOf(displayedRegionId));
                    for (SPLocalUserPlace localUserPlace : localUserPlaceArray) {

                        SFRegionDisplayView view = new SFRegionDisplayView();
                        view.setLocalRegion(localUserPlace);

                        // If more than one place matches displayedRegionId, the last match sets
                        // displayedItem.
                        if (localUserPlace.regionID.equals(displayedRegionId)) {
                            regionIdExist = true;
                            displayedItem = indexItem;
                        }

                        indexItem++;
                        regionPageArray.add(view);
                    }

                    SFRegionDisplayView view = new SFRegionDisplayView();
                    view.setIsEmpty(true);
                    // The empty page's button opens RegionManagementActivity; when the user comes
                    // back, onResume rebuilds the pages.
                    view.setOnEmptyButtonClick(new SFRegionDisplayView.onEmptyButtonClick() {
                        @Override
                        public void onEmptyButtonClick() {
                            Intent intent = new Intent(getActivity(), RegionManagementActivity.class);
                            startActivity(intent);
                        }
                    });
                    regionPageArray.add(view);

                    Log.d("regionIdExist", String.valueOf(regionIdExist));
                    notifyDataSetChanged();

                    // setCurrentItem runs after the notify, so the index already exists in the
                    // pager; an unbound pager (view destroyed) is left alone.
                    if (regionIdExist && regionDisplayViewPager != null) {
                        regionDisplayViewPager.setCurrentItem(displayedItem);
                        Log.d("ChangeDisplayedItem", String.valueOf(displayedItem));
                    }
                }

                @Override
                public void onFail() {
                    if (getActivity() == null) {
                        return;
                    }

                    if (regionPageArray != null) {
                        clearAll();
                    }
                    regionPageArray = new ArrayList<>();

                    SFRegionDisplayView view = new SFRegionDisplayView();
                    view.setIsEmpty(true);
                    view.setOnEmptyButtonClick(new SFRegionDisplayView.onEmptyButtonClick() {
                        @Override
                        public void onEmptyButtonClick() {
                            Intent intent = new Intent(getActivity(), RegionManagementActivity.class);
                            startActivity(intent);
                        }
                    });
                    regionPageArray.add(view);

                    notifyDataSetChanged();
                }
            });
        }

        //--- FragmentStatePagerAdapter

        @Override
        public Fragment getItem(int position) {
            // position stays within regionPageArray because the pager bounds it by getCount.
            return regionPageArray.get(position);
        }

        @Override
        public int getCount() {
            return (regionPageArray == null) ? 0 : regionPageArray.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and recreate every page after
            // notifyDataSetChanged, which is needed because each rebuild creates new page
            // fragments.
            return POSITION_NONE;
        }
    }
}
