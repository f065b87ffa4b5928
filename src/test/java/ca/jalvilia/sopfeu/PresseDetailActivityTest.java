/*
 * Opens the detail screen for the release with presseId 1010, whose image field is blank, and
 * checks what each view shows once the asynchronous fetch has filled it. The activity gets only
 * the release's object id through the intent extra and loads the rest itself. The body goes to a
 * WebView as HTML, the missing image falls back to a placeholder drawable, and the share button
 * sends the release's public link through a chooser.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import ca.jalvilia.sopfeu.controler.presse.PresseDetailActivity;
import ca.jalvilia.sopfeu.model.SPPMPresse;

import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

/** A release's detail shows its fields, HTML and image, and shares its link. */
public class PresseDetailActivityTest extends AppTestCase {

    @Test
    public void releaseWithBlankImageShowsItsFieldsAndSharesItsLink() throws Exception {
        // Read straight from the server, so its object id and date can build the expected values
        // below.
        SPPMPresse release = ParseQuery.getQuery(SPPMPresse.class).whereEqualTo("presseId", 1010).getFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresseDetailActivity.class)
                .putExtra("SPPMPRESSE_INTENT_EXTRAT", release.getObjectId());
        PresseDetailActivity activity = Robolectric.buildActivity(PresseDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.textview_presse_detail_activity_title);
        // The fetch is asynchronous; a non-empty title is taken as the sign that every field has
        // been filled.
        waitFor("the release", () -> title.getText().length() > 0);

        assertEquals("Prescribed burn planned near Val-d'Or", title.getText().toString());
        // The expected date uses the same pattern and the default locale, so the check does not
        // depend on the machine's language.
        assertEquals(new SimpleDateFormat("EEEE, d MMMM yyyy").format(release.getDate("date")),
                text(activity, R.id.textview_presse_detail_activity_date));
        assertEquals("Roberval", text(activity, R.id.textview_presse_detail_activity_place));
        assertEquals("Forest fire protection agency - Press room", text(activity, R.id.textview_presse_detail_activity_source));
        String html = shadowOf((WebView) activity.findViewById(R.id.webview_presse_detail_activity_text))
                .getLastLoadDataWithBaseURL().data;
        // The message names the HTML so a failure shows what was loaded.
        assertTrue(html, html.contains("<img src=\"http://fire-agency.example/images/press/1010-map.png\""));
        assertTrue(html, html.contains("every day.<br/>Updates are posted on the <a href=\"http://fire-agency.example/en/fire-situation\""));
        ImageView image = activity.findViewById(R.id.imageview_presse_detail_activity);
        // With a blank image the view keeps the placeholder drawable rather than loading a
        // picture.
        assertEquals(R.drawable.real_place_holder, shadowOf(image.getDrawable()).getCreatedFromResId());

        // The share button's id comes from the shared base activity layout, not from the detail
        // layout.
        activity.findViewById(R.id.imageview_sf_base_activity_share_button).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared link is built from presseId 1010 on the French press-room path, a different
        // host from the links in the body.
        assertEquals("http://www.fire-agency.example/fr/centre-de-presse/communique-detail/id/1010",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String text(PresseDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
