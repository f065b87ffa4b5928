package ca.jalvilia.sopfeu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.parse.ParseTestAccess;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the app runs under Robolectric against the local Parse Server, whose
 * callbacks arrive on the main looper, so waiting means pumping that looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void skipIntro() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstStart", false).commit();
    }

    @After
    public void tearDownParse() {
        ParseUser.logOut();
        ParseTestAccess.destroy();
    }

    /** Pumps the main looper until the condition holds, failing after 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click debouncing is a static flag that its listener turns back on from the
     * main looper, which a test that ended earlier may not have run.
     */
    @Before
    public void enableClicks() {
        enableDebouncedClicks();
    }

    private static void enableDebouncedClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view even when the previous click's debouncing has not been lifted yet. */
    public static void click(View view) {
        enableDebouncedClicks();
        view.performClick();
    }

    /** The e-mail of an account made on another device, with the e-mail as password as the old sign-up made it. */
    public static String emailTakenOnAnotherDevice() throws Exception {
        String email = "t" + System.nanoTime() + "@example.com";
        ParseUser other = new ParseUser();
        other.setUsername(email);
        other.setPassword(email);
        other.signUp();
        ParseUser.logOut();
        return email;
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Every visible text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
