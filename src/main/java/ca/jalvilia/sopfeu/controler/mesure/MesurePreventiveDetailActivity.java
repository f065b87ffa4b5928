/*
 * Shows one preventive measure in full: its title, a place-and-date line and the HTML description
 * in a WebView. onCreate binds the views, then fetches the measure with a background Parse query,
 * using the object id passed as an intent extra. The callback either fills the views through
 * setMesure or hands the error to ParseUtils. Before loading, the description's site-relative
 * links and images are rewritten against a fixed site root.
 */
package ca.jalvilia.sopfeu.controler.mesure;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.model.SPMMesurePreventive;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;

public class MesurePreventiveDetailActivity extends SFBaseActivity
{
    private SPMMesurePreventive mesurePreventive;
    @BindView(R.id.textview_mesure_detail_activity_title)
    TextView titleTextView;
    @BindView(R.id.textview_mesure_preventive_detail_activity_date)
    TextView dateTextView;
    @BindView(R.id.webview_mesure_detail_activity_text)
    WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mesure_preventive_detail);
        ButterKnife.bind(this);
        this.getSupportActionBar().setTitle(getString(R.string.mesure_prevention_detail_title));

        Intent receivedIntent = this.getIntent();
        if (receivedIntent != null)
        {
            String mesureID = receivedIntent.getStringExtra(SPMMesurePreventive.SPMMESUREPREVENTIVE_INTENT_EXTRA);
            ParseQuery<SPMMesurePreventive> mesureQuery = ParseQuery.getQuery(SPMMesurePreventive.class);
            // getInBackground returns at once, so the views stay empty until this callback runs.
            mesureQuery.getInBackground(mesureID, new GetCallback<SPMMesurePreventive>() {
                @Override
                public void done(SPMMesurePreventive object, ParseException e)
                {
                    if (e == null)
                        setMesure(object);
                    else
                        ParseUtils.parseException(e, MesurePreventiveDetailActivity.this);
                }
            });
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void setMesure(SPMMesurePreventive inMesure)
    {
        this.mesurePreventive = inMesure;
        // The field is assigned even for null, so a missing result drops any measure held before
        // and leaves the views as they were.
        if (inMesure == null)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy");

        if (this.titleTextView != null)
            this.titleTextView.setText(this.mesurePreventive.getTitle());

        if (this.dateTextView != null)
            this.dateTextView.setText(this.mesurePreventive.getPlace() + ", " + sdf.format(this.mesurePreventive.getDate()));

        // Make site-relative links and images absolute
        String html = this.mesurePreventive.getDescription().replaceAll("src=\"/", "src=\"http://wildfire-agency.example/");
        html = html.replaceAll("href=\"/", "href=\"http://wildfire-agency.example/");
        // Line breaks in the text become HTML breaks, because the WebView would otherwise collapse
        // them into spaces.
        html = html.replace("\r\n", "<br/>");
        // The inline style shrinks images to the WebView's width while keeping their aspect ratio.
        String body = ("<style>img{display: inline;height: auto;max-width: 100%;}</style>" + html);
        // Because a base URL is set, relative paths that the rewrite did not catch still resolve
        // against the same site.
        mWebView.loadDataWithBaseURL("http://wildfire-agency.example", body, "text/html", "UTF-8", "");
    }
}
