package ca.jalvilia.sopfeu.controler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.SFApplication;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.appintro.AppIntroActivity;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.controler.base.SFMenuItemView;
import ca.jalvilia.sopfeu.controler.fire.ActiveFireDetailActivity;
import ca.jalvilia.sopfeu.controler.fire.FireFragment;
import ca.jalvilia.sopfeu.controler.home.HomeFragment;
import ca.jalvilia.sopfeu.controler.mesure.MesurePreventiveDetailActivity;
import ca.jalvilia.sopfeu.controler.mesure.MesurePreventiveFragment;
import ca.jalvilia.sopfeu.controler.presse.PresseDetailActivity;
import ca.jalvilia.sopfeu.controler.presse.PresseFragment;
import ca.jalvilia.sopfeu.controler.profil.ProfilFragment;
import ca.jalvilia.sopfeu.model.SPFire;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;
import ca.jalvilia.sopfeu.model.SPPMPresse;
import ca.jalvilia.sopfeu.model.SPUser;
import ca.jalvilia.sopfeu.widget.MyWidgetProvider;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends SFBaseActivity implements MesurePreventiveFragment.OnPreventiveMesuresRead {

    public static final String EXTRA_FIRE_ID = "EXTRA_FIRE_ID";
    public static final String EXTRA_PRESSE_ID = "EXTRA_PRESSE_ID";
    public static final String EXTRA_PREVENTIVE_MEASURE_ID = "EXTRA_PREVENTIVE_MEASURE";
    public static final String EXTRA_INDICE_NOW_AVAILABLE_ID = "EXTRA_INDICE_NOW_AVAILABLE_ID";
    public static final String EXTRA_NEW_FIRE_NEAR_YOU_ID = "EXTRA_NEW_FIRE_NEAR_YOU_ID";

    @BindView(R.id.drawerlayout_main_activity)
    DrawerLayout drawerLayout;

    @BindView(R.id.sfmenuitemview_main_activity_menu_mesure_button)
    SFMenuItemView mesureItemView;

    @BindView(R.id.sfmenuitemview_main_activity_menu_fires)
    SFMenuItemView fireItemView;

    @BindView(R.id.framelayout_main_activity_container)
    FrameLayout containerFrameLayout;

    /**
     * "-1" means no region was chosen from the widget, and the plain home screen is shown.
     */
    private String mRegionIdWidgetClick = "-1";
    /**
     * -1 means the count has not been loaded yet. setMenuIconExclamation leaves a stored count
     * unchanged when given a negative value.
     */
    private int numberOfUnReadFire = -1;
    private int numberOfUnReadMeasure = -1;

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();

        if (intent == null)
            return;

        Uri data = intent.getData();

        // onStart runs after onCreate, so for this link the fires fragment replaces the home
        // fragment that onCreate committed. The link is then cleared, so a later onStart keeps
        // the screen the user went on to.
        if (data != null && data.equals(Uri.parse("sopfeuapp://open"))) {
            intent.setData(null);
            closeKeyBoard();
            openFiresFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        setSettingsToolBar(true);

        // Show the intro on first start
        boolean previouslyStarted = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("firstStart", true);
        // The intro opens whenever the "firstStart" preference is true or unset.
        if (previouslyStarted) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AppIntroActivity.class);
                    MainActivity.this.startActivity(intent);
                }
            }).start();
        }

        // The bind must come before the drawer toggle below and before openHomeFragment, because
        // both read bound views.
        ButterKnife.bind(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name);

        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // Only the first matching extra opens a detail screen. A new-fire extra is ignored when
        // the index-available extra is also present.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_FIRE_ID)) {
                String fireId = getIntent().getStringExtra(EXTRA_FIRE_ID);
                Intent intent = new Intent(MainActivity.this, ActiveFireDetailActivity.class);
                intent.putExtra(EXTRA_FIRE_ID, fireId);
                startActivity(intent);
            } else if (getIntent().hasExtra(EXTRA_PRESSE_ID)) {
                String presseId = getIntent().getStringExtra(EXTRA_PRESSE_ID);
                Intent intent = new Intent(MainActivity.this, PresseDetailActivity.class);
                // The detail screens read these differently named keys, not the EXTRA_ constants.
                intent.putExtra(SPPMPresse.SPPMPRESSE_INTENT_EXTRAT, presseId);
                startActivity(intent);
            } else if (getIntent().hasExtra(EXTRA_PREVENTIVE_MEASURE_ID)) {
                String preventiveMeasureId = getIntent().getStringExtra(EXTRA_PREVENTIVE_MEASURE_ID);
                Intent intent = new Intent(MainActivity.this, MesurePreventiveDetailActivity.class);
                intent.putExtra(SPMMesurePreventive.SPMMESUREPREVENTIVE_INTENT_EXTRA, preventiveMeasureId);
                startActivity(intent);
            } else if (!getIntent().hasExtra(EXTRA_INDICE_NOW_AVAILABLE_ID)
                    && getIntent().hasExtra(EXTRA_NEW_FIRE_NEAR_YOU_ID)) {
                String newFire = getIntent().getStringExtra(EXTRA_NEW_FIRE_NEAR_YOU_ID);
                Intent intent = new Intent(MainActivity.this, ActiveFireDetailActivity.class);
                intent.putExtra(EXTRA_FIRE_ID, newFire);
                startActivity(intent);
            }

            // The widget row value is used as the region id for the home fragment.
            if (getIntent().hasExtra(MyWidgetProvider.EXTRA_LIST_VIEW_ROW_NUMBER)) {
                mRegionIdWidgetClick = getIntent().getStringExtra(MyWidgetProvider.EXTRA_LIST_VIEW_ROW_NUMBER);
            }
        }
        openHomeFragment(mRegionIdWidgetClick);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout_main_activity_container);

        // Back from any top-level tab returns to home instead of leaving the activity. From home
        // it falls through to the default behaviour.
        if ((fragment instanceof ProfilFragment) || (fragment instanceof PresseFragment) || (fragment instanceof MesurePreventiveFragment) || (fragment instanceof FireFragment)) {
            closeKeyBoard();
            openHomeFragment("-1");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both badges are refreshed on every resume, so read state changed on detail screens shows
        // up when the user returns.
        updatePreventiveMesureIcon();
        updateFiresIcon();
    }

     private void updatePreventiveMesureIcon() {
         ParseQuery<SPMMesurePreventive> query = ParseQuery.getQuery(SPMMesurePreventive.class);
         query.whereContainedIn("lng", Arrays.asList(SFApplication.getAbbrvCurrentLang()));
         query.findInBackground(new FindCallback<SPMMesurePreventive>() {
             @Override
             public void done(List<SPMMesurePreventive> preventiveMessages, ParseException e) {

                 if (e != null) {
                     ParseUtils.parseException(e, MainActivity.this);
                     return;
                 }

                 if (preventiveMessages != null && fireItemView != null && preventiveMessages.size() > 0) {
                     int nbUnread = SPUser.getNumberOfUnreadMesure(MainActivity.this, preventiveMessages);
                     mesureItemView.setCircleNumber(nbUnread);
                     // Each callback passes the other badge's stored count. The icon then reflects
                     // both results in whichever order the two queries finish.
                     setMenuIconExclamation(numberOfUnReadFire, nbUnread);
                 } else {
                     mesureItemView.setCircleNumber(0);
                     setMenuIconExclamation(numberOfUnReadFire, 0);
                 }
             }
         });
    }

    private void updateFiresIcon() {
         ParseQuery<SPFire> firesQuery = ParseQuery.getQuery(SPFire.class);
         firesQuery.findInBackground(new FindCallback<SPFire>() {
             @Override
             public void done(List<SPFire> objects, ParseException e) {
                 if (e != null) {
                     ParseUtils.parseException(e, MainActivity.this);
                     return;
                 }

                 if (objects != null && fireItemView != null && objects.size() > 0) {
                     int nbUnRead = SPUser.getNumberOfUnReadFire(MainActivity.this, objects);
                     fireItemView.setCircleNumber(nbUnRead);
                     setMenuIconExclamation(nbUnRead, numberOfUnReadMeasure);
                 } else {
                     fireItemView.setCircleNumber(0);
                     setMenuIconExclamation(0, numberOfUnReadMeasure);
                 }
             }
         });
    }

    /**
     * A negative argument means unknown. It keeps the stored count and does not light the icon.
     * For example, (-1, 3) shows the notification icon, and (0, -1) shows the plain one.
     */
    private void setMenuIconExclamation(int firesUnread, int measureUnread) {

        if (firesUnread >= 0) {
            numberOfUnReadFire = firesUnread;
        }

        if (measureUnread >= 0) {
            numberOfUnReadMeasure = measureUnread;
        }

         // The original arguments are tested here, not the stored fields. A stored positive count
         // from the other query does not keep the icon lit when its argument is -1.
         if (firesUnread <= 0 && measureUnread <= 0) {
             toolbar.setNavigationIcon(R.drawable.icone_menu);
         } else {
             toolbar.setNavigationIcon(R.drawable.icone_menu_notif);
         }
    }

    @Override
    public void onMesuresRead(List<SPMMesurePreventive> readMesures) {
        // Mark each read measure as read for the user
        for (SPMMesurePreventive readMesure : readMesures) {
            // Every measure is marked before the query below, so the refreshed badge counts them
            // as read.
            SPUser.setUserReadMesurePreventive(MainActivity.this, readMesure);
        }

        updatePreventiveMesureIcon();
    }

    @OnClick(R.id.imageview_main_activity_bottom_home)
    public void onHomeButtonClick(View view) {
        closeKeyBoard();
        openHomeFragment("-1");
    }

    @OnClick(R.id.imageview_main_activity_bottom_profil)
    public void onProfilButtonClick(View view) {
        closeKeyBoard();
        openProfilFragment();
    }

    @OnClick(R.id.imageview_main_activity_bottom_presse)
    public void onPresseButtonClick(View view) {
        closeKeyBoard();
        openPresseFragment();
    }

    @OnClick(R.id.imageview_main_activity_bottom_mesure)
    public void onMesureButtonClick(View view) {
        closeKeyBoard();
        openMesureFragment();
    }

    @OnClick(R.id.imageview_main_activity_bottom_fires)
    public void onFiresButtonClick(View view) {
        closeKeyBoard();
        openFiresFragment();
    }

    @OnClick(R.id.sfmenuitemview_main_activity_menu_map)
    public void onInteractiveMapClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.fireagency.example"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.sfmenuitemview_main_activity_menu_website)
    public void onSopFeuWebSiteClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fireagency.example"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.imageview_sfmenuview_social_media_facebook)
    public void socialMediaFacebookClick(View view) {
        Intent browserIntent;
        try {
            // This throws when the Facebook app is not installed, and the catch falls back to the
            // mobile web page.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            browserIntent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/FireAgency/"));
        } catch (Exception e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/FireAgency"));
        }
        startActivity(browserIntent);
    }

    @OnClick(R.id.imageview_sfmenuivew_social_media_twitter)
    public void socialMediaTwitterClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/FireAgency"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.imageview_sfmenuivew_social_media_youtube)
    public void socialMediaYoutubeClick(View view) {
        Intent browserIntent;
        try {
            // The same URL is used in both branches. The system chooses the app or the browser to
            // handle it.
            getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://www.youtube.com/user/FireAgency"));
        } catch (Exception e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/FireAgency"));
        }
        startActivity(browserIntent);
    }

    @OnClick(R.id.imageview_sfmenuview_social_media_blogspot)
    public void socialMediaBlogspotClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/fireagency/"));
        startActivity(browserIntent);
    }

    /**
     * "-1" opens home with no region, and any other value is handed to the fragment as its region
     * id.
     */
    public void openHomeFragment(String regionId) {
        if (regionId.equals("-1")) {
            // The container is null until ButterKnife.bind has run. This guard skips the
            // transaction rather than failing.
            if (containerFrameLayout == null)
                return;
            HomeFragment homeFragment = new HomeFragment();
            // commitAllowingStateLoss lets this run after the activity state has been saved, for
            // example from onStart or a callback, without throwing. The cost is that the change
            // may not be restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, homeFragment).commitAllowingStateLoss();
            drawerLayout.closeDrawers();
        } else {
            if (containerFrameLayout == null)
                return;
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.setRegionId(regionId);
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, homeFragment).commitAllowingStateLoss();
            drawerLayout.closeDrawers();
        }
    }

    public void openProfilFragment() {
        if (containerFrameLayout == null)
            return;
        ProfilFragment profilFragment = new ProfilFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, profilFragment).commitAllowingStateLoss();
        drawerLayout.closeDrawers();
    }

    public void openPresseFragment() {
        if (containerFrameLayout == null)
            return;
        PresseFragment presseFragment = new PresseFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, presseFragment).commitAllowingStateLoss();
        drawerLayout.closeDrawers();
    }

    public void openMesureFragment() {
        if (containerFrameLayout == null)
            return;
        MesurePreventiveFragment mesurePreventiveFragment = new MesurePreventiveFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, mesurePreventiveFragment).commitAllowingStateLoss();
        drawerLayout.closeDrawers();
    }

    public void openFiresFragment() {
        if (containerFrameLayout == null)
            return;
        FireFragment fireFragment = new FireFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, fireFragment).commitAllowingStateLoss();
        drawerLayout.closeDrawers();
    }

    public void openFiresFragment(int whichCenter) {
        if (containerFrameLayout == null)
            return;
        FireFragment fireFragment = new FireFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_activity_container, fireFragment).commitAllowingStateLoss();
        // commit is asynchronous, so the zone is set before the fragment is attached.
        fireFragment.setSelectedZone(whichCenter);
        drawerLayout.closeDrawers();
    }

    @Override
    public void closeKeyBoard() {
        // With no focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() == null)
            return;

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
