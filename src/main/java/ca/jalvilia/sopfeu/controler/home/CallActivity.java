/*
 * Shows a help screen for calling by phone. It binds its views with ButterKnife, turns the toolbar
 * into an action bar with a back arrow, and fills the question list text view with six string
 * resources shown as a bulleted list. Tapping the number view opens the phone dialer with the
 * configured number filled in, and the back arrow closes the screen through onOptionsItemSelected.
 */
package ca.jalvilia.sopfeu.controler.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.jalvilia.sopfeu.R;

/**
 * Activité d'information pour appeler la SOPFEU
 */
public class CallActivity extends AppCompatActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate, so it must be bound before it is passed to
     * setSupportActionBar.
     */
    @BindView(R.id.toolbar_sf_base_activity)
    Toolbar toolbar;

    @BindView(R.id.textview_call_fragment_question_list)
    TextView questionListTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout; before it, toolbar and questionListTextView are still null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that setSupportActionBar installed on the line
        // above, which is why it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        SpannableStringBuilder builder = new SpannableStringBuilder("");
        SpannableString str = null;

        // Gap in pixels between bullet and text, shared by all six BulletSpans.
        int bulletGap = 15;

        // Each item gets its own SpannableString with a BulletSpan over its whole length, trailing
        // newline included, so every line is drawn as a separate bulleted paragraph.
        str = new SpannableString(getResources().getString(R.string.fragment_call_info_asked_1) + "\n");
        str.setSpan(new BulletSpan(bulletGap), 0, str.length(), 0);
        builder.append(str);

        str = new SpannableString(getResources().getString(R.string.fragment_call_info_asked_2) + "\n");
        str.setSpan(new BulletSpan(bulletGap), 0, str.length(), 0);
        builder.append(str);

        str = new SpannableString(getResources().getString(R.string.fragment_call_info_asked_3) + "\n");
        str.setSpan(new BulletSpan(bulletGap), 0, str.length(), 0);
        builder.append(str);

        str = new SpannableString(getResources().getString(R.string.fragment_call_info_asked_4) + "\n");
        str.setSpan(new BulletSpan(bulletGap), 0, str.length(), 0);
        builder.append(str);

        str = new SpannableString(getResources().getString(R.string.fragment_call_info_asked_5) + "\n");
        str.setSpan(new BulletSpan(bulletGap), 0, str.length(), 0);
        builder.append(str);

        // The last item has no trailing newline, so the list does not end with an empty bulleted
        // line.
        str = new SpannableString(getResources().getString(R.string.fragment_call_info_asked_6));
        str.setSpan(new BulletSpan(bulletGap), 0, str.length(), 0);
        builder.append(str);

        questionListTextView.setText(builder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        // Only the toolbar's up arrow (android.R.id.home) is handled here, by finishing the
        // activity; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.textview_call_fragment_number)
    public void numberClick(View view) {
        // ACTION_DIAL only opens the dialer with the "tel:" number filled in and lets the user
        // place the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.sf_phone_number)));
        startActivity(intent);
    }
}
