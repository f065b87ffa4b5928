/*
 * Starts MainActivity from the package's launcher intent and checks that it settles on the home
 * fragment with an action bar and a drawer. It then renders the whole window at 1080 by 1920 into
 * target/screen-main.png. When the start.print system property is true, it also prints the
 * on-screen texts and the file path. A second test removes the firstStart preference, so the same
 * start opens the intro screen instead.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.appintro.AppIntroActivity;
import ca.jalvilia.sopfeu.controler.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app starts from its launcher intent. Also the start command (tools/start-app.sh):
 * with -Dstart.print=true it prints the texts on screen; it always leaves target/screen-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestCase {

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest, the same way a home screen would, so
        // the test follows the manifest's launcher entry.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void launcherOpensMainScreenWithHome() throws Exception {
        Intent intent = launcherIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // The home fragment shows up in the main container only after setup returns, so the test
        // waits for it.
        waitFor("the home screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_main_activity_container) instanceof HomeFragment);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.drawerlayout_main_activity) instanceof DrawerLayout);

        View screen = activity.getWindow().getDecorView();
        // The window is measured and laid out by hand at an exact size, since no real screen does
        // it. The class's native graphics mode makes the draw produce real pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen-main.png");
        // PNG is lossless, so the quality of 100 has no effect; the relative path resolves against
        // the test run's working directory.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Boolean.getBoolean reads a system property, here one set with -Dstart.print=true.
        if (Boolean.getBoolean("start.print")) {
            System.out.println("Screen texts: " + texts(screen));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    @Test
    public void firstStartOpensIntro() {
        // Removing firstStart makes the app act as on a first install; commit writes it before the
        // activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("firstStart").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();

        assertEquals(AppIntroActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
