/*
 * Base screen that puts a subclass layout inside a shared frame holding a toolbar with phone,
 * settings and share buttons and a no-internet overlay. onCreate installs the frame and wires the
 * buttons, and the overridden setContentView then inflates a subclass layout into the container,
 * so subclasses must call it after super.onCreate. Between onStart and onStop the activity is on
 * the default EventBus, posts the current connectivity as a sticky message and shows or hides the
 * overlay for each NetWorkChangeMessage. Activity starts and back presses play slide transitions,
 * and failed starts are reported to Crashlytics.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.EventCenter;
import ca.jalvilia.sopfeu.center.RetrofitCenter;
import ca.jalvilia.sopfeu.controler.home.CallActivity;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.RegionManagementActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SFBaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public FrameLayout containerLayout;
    private ImageView phoneButtonImageView;
    private ImageView shareButtonImageView;
    private ImageView settingsImageView;

    private FrameLayout noInternetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the superclass version directly, because this class's own setContentView only adds
        // to containerLayout, which is still null here.
        super.setContentView(R.layout.activity_base_sf);
        toolbar = findViewById(R.id.toolbar_sf_base_activity);
        containerLayout = findViewById(R.id.framelayout_sf_base_activity_container);
        setSupportActionBar(toolbar);

        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        phoneButtonImageView = findViewById(R.id.textview_sf_base_activity_phone_button);

        phoneButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(SFBaseActivity.this, CallActivity.class);
                startActivity(callIntent);
            }
        });

        settingsImageView = findViewById(R.id.imageview_sf_base_activity_settings_button);
        settingsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(SFBaseActivity.this, RegionManagementActivity.class);
                startActivity(callIntent);
            }
        });
        // Settings and share start hidden; subclasses reveal them with setSettingsToolBar or
        // setShareToolBar.
        setSettingsToolBar(false);

        shareButtonImageView = findViewById(R.id.imageview_sf_base_activity_share_button);

        shareButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareButtonClick();
            }
        });
        setShareToolBar(false);

        noInternetView = findViewById(R.id.framelayout_base_activity_no_internet);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering before posting lets this activity receive its own sticky status at once; the
        // sticky copy also stays for subscribers that register later.
        EventBus.getDefault().register(this);

        // status 1: connected, 2: disconnected
        if (RetrofitCenter.isNetworkConnected(this)) {
            EventBus.getDefault().postSticky(new EventCenter.NetWorkChangeMessage(1));
        } else {
            EventBus.getDefault().postSticky(new EventCenter.NetWorkChangeMessage(2));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so a stopped activity gets no network messages
        // and the next onStart does not register it twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventCenter.NetWorkChangeMessage netWorkChangeMessage) {
        // Only status 2 shows the overlay, brought in front of the container; any other status
        // hides it.
        if (netWorkChangeMessage.getStatus() == 2) {
            noInternetView.setVisibility(View.VISIBLE);
            noInternetView.bringToFront();
        } else {
            noInternetView.setVisibility(View.GONE);
        }
    }

    public void setPhoneToolBar(boolean active) {
        if (phoneButtonImageView != null) {
            phoneButtonImageView.setVisibility(active? View.VISIBLE : View.GONE);
        }
    }

    public void setShareToolBar(boolean active) {
        if (shareButtonImageView != null) {
            shareButtonImageView.setVisibility(active? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs when the share button wired in onCreate is tapped; that button stays hidden until
     * setShareToolBar(true).
     */
    protected void onShareButtonClick() {
        // stub : should be overridden by the children.
    }

    public void setSettingsToolBar(boolean active) {
        if (settingsImageView != null) {
            settingsImageView.setVisibility(active? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) return false;

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Returns without effect if called before onCreate has found the container.
        if (containerLayout == null) return;

        View contentView = null;

        try {
            // No parent is passed, so layout_* attributes on the inflated root are not applied; on
            // InflateException nothing is added and the error goes to Crashlytics.
            contentView = getLayoutInflater().inflate(layoutResID, null);
        } catch (InflateException e) {
            FirebaseCrashlytics.getInstance().log("Error while calling setContentView, see exception");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (contentView != null) {
            containerLayout.addView(contentView);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, true);
    }

    public void startActivity(Intent intent, boolean animate) {
        try {
            // Failures such as an unresolvable intent are recorded to Crashlytics, with the target
            // class name when the intent has one, instead of being thrown.
            super.startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName() != null) {
                FirebaseCrashlytics.getInstance().log("E/Sopfeu: SFBaseActivity.startActivity : " + intent.getComponent().getClassName());
            }
        }

        // With animate true the forward slide plays and the keyboard is hidden; false skips both.
        if (!animate) return;

        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        closeKeyBoard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Mirrors the forward slide from startActivity so going back slides the other way; it is
        // skipped for the task's root activity.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    public void closeKeyBoard() {
        // The keyboard is hidden through the focused view's window token, so with no focused view
        // or token the method returns without doing anything.
        if (getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null) return;

        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if(imm == null) return;

        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

}
