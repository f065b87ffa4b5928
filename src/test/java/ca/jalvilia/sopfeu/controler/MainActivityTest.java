/*
 * Builds MainActivity and checks its navigation. The bottom bar swaps the fragment in the main
 * container and closes the drawer, and back returns to home. Drawer and toolbar items start view
 * intents or screens. The sopfeuapp link resolves to MainActivity and opens the fires screen.
 * Detail extras from a push start the matching detail screen. Each extras case starts a fresh
 * activity, since the detail is chosen while the activity is set up.
 */
package ca.jalvilia.sopfeu.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.fire.ActiveFireDetailActivity;
import ca.jalvilia.sopfeu.controler.fire.FireFragment;
import ca.jalvilia.sopfeu.controler.home.CallActivity;
import ca.jalvilia.sopfeu.controler.home.HomeFragment;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionManagementActivity;
import ca.jalvilia.sopfeu.controler.mesure.MesurePreventiveDetailActivity;
import ca.jalvilia.sopfeu.controler.mesure.MesurePreventiveFragment;
import ca.jalvilia.sopfeu.controler.presse.PresseDetailActivity;
import ca.jalvilia.sopfeu.controler.presse.PresseFragment;
import ca.jalvilia.sopfeu.controler.profil.ProfilFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The menu and its links, the app link, and MainActivity's choice among the extras a push hands
 * it.
 */
public class MainActivityTest extends AppTestCase {

    private static MainActivity start(Intent intent) {
        // Each call creates and fully sets up a new activity with the given intent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment shown(MainActivity activity) {
        // Returns the fragment in the main container, or null when none is there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_activity_container);
    }

    private static void click(MainActivity activity, int id) {
        click(activity.findViewById(id));
        // Waits on a condition that is already true, which the test uses to let the click be
        // handled before the caller checks the result.
        waitFor("the click to be handled", () -> true);
    }

    @Test
    public void bottomBarOpensEachScreenAndBackReturnsHome() {
        MainActivity activity = start(new Intent());
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout_main_activity);
        int[] buttons = {R.id.imageview_main_activity_bottom_fires, R.id.imageview_main_activity_bottom_mesure,
                R.id.imageview_main_activity_bottom_presse, R.id.imageview_main_activity_bottom_profil};
        Class<?>[] screens = {FireFragment.class, MesurePreventiveFragment.class, PresseFragment.class, ProfilFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // The drawer is opened first, so each button can be shown to close it.
            drawer.openDrawer(Gravity.START);
            click(activity, buttons[i]);
            assertEquals(screens[i], shown(activity).getClass());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            // Back from each bottom-bar screen must return to home before the next button is
            // tried.
            activity.onBackPressed();
            waitFor("home", () -> shown(activity) instanceof HomeFragment);
        }
        // The home button also returns home from the profile screen, without using back.
        click(activity, R.id.imageview_main_activity_bottom_profil);
        click(activity, R.id.imageview_main_activity_bottom_home);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void drawerLinksAndToolbarButtonsOpenTheirTargets() {
        MainActivity activity = start(new Intent());
        int[] links = {R.id.sfmenuitemview_main_activity_menu_map, R.id.sfmenuitemview_main_activity_menu_website,
                R.id.imageview_sfmenuview_social_media_facebook, R.id.imageview_sfmenuivew_social_media_twitter,
                R.id.imageview_sfmenuivew_social_media_youtube, R.id.imageview_sfmenuview_social_media_blogspot};
        // One address per link, in the same order as the ids above.
        String[] addresses = {"http://maps.fireagency.example", "http://www.fireagency.example",
                "https://m.facebook.com/FireAgency", "https://twitter.com/FireAgency",
                "https://www.youtube.com/user/FireAgency", "https://www.instagram.com/fireagency/"};
        for (int i = 0; i < links.length; i++) {
            click(activity, links[i]);
            Intent intent = nextStarted(activity);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }

        // Installing a package under the Facebook app's name makes that link use the app's own
        // scheme instead of the web address.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        click(activity, R.id.imageview_sfmenuview_social_media_facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/FireAgency/", nextStarted(activity).getDataString());

        // On this screen, the base toolbar's phone button opens the call screen and its settings
        // button opens the places management screen.
        click(activity, R.id.textview_sf_base_activity_phone_button);
        assertEquals(CallActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.imageview_sf_base_activity_settings_button);
        assertEquals(RegionManagementActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void appLinkOpensTheFiresScreen() {
        // Setting the package limits resolveActivity to this app's own intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sopfeuapp://open"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity activity = controller.get();
        waitFor("the fires screen", () -> shown(activity) instanceof FireFragment);

        // Coming back to the app keeps the screen the user went on to.
        click(activity, R.id.imageview_main_activity_bottom_profil);
        // A full pause-to-resume cycle must not apply the link again and bring the fires screen
        // back.
        controller.pause().stop().start().resume();
        waitFor("idle", () -> true);
        assertTrue(shown(activity) instanceof ProfilFragment);
    }

    @Test
    public void pushExtrasOpenTheMatchingDetail() {
        // Each row gives the extra to set, the screen expected, and the extra key that must carry
        // the id.
        String[][] cases = {
                // extras given, then the screen and the key it must carry the id under
                {MainActivity.EXTRA_FIRE_ID, ActiveFireDetailActivity.class.getName(), "EXTRA_FIRE_ID"},
                {MainActivity.EXTRA_PRESSE_ID, PresseDetailActivity.class.getName(), "SPPMPRESSE_INTENT_EXTRAT"},
                {MainActivity.EXTRA_PREVENTIVE_MEASURE_ID, MesurePreventiveDetailActivity.class.getName(), "SPMMESUREPREVENTIVE_INTENT_EXTRA"},
                {MainActivity.EXTRA_NEW_FIRE_NEAR_YOU_ID, ActiveFireDetailActivity.class.getName(), "EXTRA_FIRE_ID"},
        };
        for (String[] c : cases) {
            // Each case starts a fresh activity, because the detail is chosen when the activity
            // starts.
            Intent detail = shadowOf(start(new Intent().putExtra(c[0], "id42"))).getNextStartedActivity();
            assertEquals(c[1], detail.getComponent().getClassName());
            assertEquals("id42", detail.getStringExtra(c[2]));
        }

        // The first matching extra wins, and the index extra silences a new-fire-near-you one.
        Intent both = new Intent().putExtra(MainActivity.EXTRA_PRESSE_ID, "p").putExtra(MainActivity.EXTRA_FIRE_ID, "f");
        // The fire extra wins even though the press extra was put first, so the order of the
        // checks decides, not the order of the puts.
        assertEquals("f", shadowOf(start(both)).getNextStartedActivity().getStringExtra("EXTRA_FIRE_ID"));
        Intent indice = new Intent().putExtra(MainActivity.EXTRA_INDICE_NOW_AVAILABLE_ID, "i")
                .putExtra(MainActivity.EXTRA_NEW_FIRE_NEAR_YOU_ID, "n");
        // No detail starts when the index extra is present together with a new-fire-near-you
        // extra.
        assertNull(shadowOf(start(indice)).getNextStartedActivity());
    }
}
