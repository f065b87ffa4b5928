/*
 * Shows one press article in full and lets the user share a link to it. onCreate binds the views,
 * reads the article's object id from the launching intent and fetches that record in the
 * background. The toolbar is set up right away, without waiting for the fetch. When the fetch
 * succeeds, setArticle stores the record and fills the views. Until then the article field stays
 * null, so onShareButtonClick does nothing before the data arrives.
 */
package ca.jalvilia.sopfeu.controler.presse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.ParseUtils;
import ca.jalvilia.sopfeu.controler.base.SFBaseActivity;
import ca.jalvilia.sopfeu.model.SPPMPresse;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class PresseDetailActivity extends SFBaseActivity {


    @BindView(R.id.imageview_presse_detail_activity) ImageView headerImageView;
    @BindView(R.id.textview_presse_detail_activity_date) TextView dateTextView;
    @BindView(R.id.textview_presse_detail_activity_title) TextView titleTextView;
    @BindView(R.id.textview_presse_detail_activity_place) TextView placeTextView;
    @BindView(R.id.textview_presse_detail_activity_text) TextView textTextView;
    @BindView(R.id.textview_presse_detail_activity_source) TextView sourceTextView;
    @BindView(R.id.webview_presse_detail_activity_text) WebView mWebView;

    /**
     * Written only by setArticle from the fetch callback; onShareButtonClick reads it, and null
     * means nothing has loaded yet.
     */
    private SPPMPresse article;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presse_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null){
            // The extra holds the record's object id, as put there by the list screen.
            String pressID = intent.getStringExtra(SPPMPresse.SPPMPRESSE_INTENT_EXTRAT);
            ParseQuery<SPPMPresse> pq = ParseQuery.getQuery(SPPMPresse.class);
            // getInBackground runs the query off the main thread and calls done later. Errors go
            // to ParseUtils rather than filling the views.
            pq.getInBackground(pressID, new GetCallback<SPPMPresse>() {
                @Override
                public void done(SPPMPresse object, ParseException e) {
                    if(e == null){
                        setArticle(object);
                    }else{
                        ParseUtils.parseException(e, PresseDetailActivity.this);
                    }
                }
            });
        }


        // Runs before the fetch completes, so the title and buttons show while the article is
        // still loading.
        this.setPhoneToolBar(false);
        this.setShareToolBar(true);
        getSupportActionBar().setTitle(getString(R.string.presse_detail_title));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The field is assigned before the null check, so a null result also clears any earlier
     * article and turns sharing off.
     */
    private void setArticle(SPPMPresse article){
        this.article = article;
        if(article == null){
            return;
        }

        // The pattern puts the full weekday first, then the day, the full month name and the year.
        SimpleDateFormat sdFormat = new SimpleDateFormat("EEEE, d MMMM yyyy");
        dateTextView.setText(sdFormat.format(this.article.getDate()));
        titleTextView.setText(this.article.getName());
        placeTextView.setText(this.article.getPlace());
        String description = this.article.getDescription();
        if(description != null) {
            // Rewrites root-relative src and href attributes to absolute addresses on the agency
            // site, then turns CRLF line breaks into HTML breaks. For example, src="/img/a.jpg"
            // becomes an absolute image address on that site.
            description = description.replaceAll("src=\"/", "src=\"http://fire-agency.example/")
                    .replaceAll("href=\"/", "href=\"http://fire-agency.example/")
                    .replace("\r\n", "<br/>");
            Log.d("PresseDetail2", description);
            // The style rule scales inline images down to the WebView's width and keeps their
            // aspect ratio.
            String webViewdescripton = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" +description;
            mWebView.loadDataWithBaseURL("http://fire-agency.example", webViewdescripton, "text/html", "UTF-8", "");
        }

        // The source field holds HTML, so fromHtml turns it into styled text.
        sourceTextView.setText(Html.fromHtml(this.article.getSource()));

        // fit and centerCrop size the image to the header view. The placeholder shows until the
        // download finishes.
        Picasso pic = Picasso.get();
        pic.load(this.article.getImage())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.real_place_holder)
                .into(headerImageView);
    }

    @Override
    protected void onShareButtonClick() {
        // The article is loaded asynchronously; nothing to share until it arrives
        if(article == null){
            return;
        }
        // The shared link is built from the numeric press id, not the object id that was used for
        // the fetch.
        int id = article.getPressId();

        String shareBody = "http://www.fire-agency.example/fr/centre-de-presse/communique-detail/id/" + id;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, article.getName());
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        // The chooser lets the user pick the app to send the subject and link with.
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.presse_detail_share)), false);
    }
}
