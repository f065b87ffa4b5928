/*
 * Builds CallActivity through its full start-up with Robolectric, then in one pass checks three
 * things: the bulleted list of questions, the dial intent sent by tapping the number, and that the
 * up item finishes the screen.
 */
package ca.jalvilia.sopfeu.controler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.widget.TextView;

import ca.jalvilia.sopfeu.AppTestCase;
import ca.jalvilia.sopfeu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The call screen lists what to tell, dials the number, and up closes it.
 */
public class CallActivityTest extends AppTestCase {

    @Test
    public void listsQuestionsDialsAndCloses() {
        CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();

        Spanned questions = (Spanned) ((TextView) activity.findViewById(R.id.textview_call_fragment_question_list)).getText();
        // Both counts must be 6, six text lines and six BulletSpans, so each question line carries
        // one bullet; the list must also open with the text of fragment_call_info_asked_1.
        assertEquals(6, questions.toString().split("\n").length);
        assertEquals(6, questions.getSpans(0, questions.length(), BulletSpan.class).length);
        assertTrue(questions.toString().startsWith(activity.getString(R.string.fragment_call_info_asked_1)));

        activity.findViewById(R.id.textview_call_fragment_number).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call; the
        // tel: data keeps the spaces and dash exactly as written.
        assertEquals("tel:1 800 555-0199", dial.getDataString());

        // android.R.id.home is the id of the action bar's up button, so clicking it as a menu item
        // follows the same path as a user pressing up.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
