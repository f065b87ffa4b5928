/*
 * Runs one table of name and e-mail cases through both sign-up forms: the intro's third slide and
 * the profile screen. After each press of the sign-up button, it checks which field shows which
 * error. At the end no dialog may have appeared and no Parse user may be signed in, which shows
 * that no case went on to sign up.
 */
package ca.jalvilia.sopfeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;


import ca.jalvilia.sopfeu.controler.MainActivity;
import ca.jalvilia.sopfeu.controler.appintro.AppIntroActivity;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/** The name and e-mail rules of the two sign-up forms (intro slide 3 and profile): errors shown, nothing sent. */
public class ValidationRulesTest extends AppTestCase {

    @Test
    public void bothFormsCheckNameAndEmail() {
        final AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // Index 2 is the third slide, and its fields exist only after the pager has created that
        // page.
        intro.getPager().setCurrentItem(2);
        waitFor("slide 3", () -> intro.findViewById(R.id.edittext_intro_tree_fragment_name) != null);
        checkRules(intro.getWindow().getDecorView(), R.id.edittext_intro_tree_fragment_name,
                R.id.edittext_intro_tree_fragment_email, R.id.button_intro_tree_fragment_sign_up);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile form lives in a fragment opened by the bottom bar's profile button, so the
        // test waits for its name field.
        click(main.findViewById(R.id.imageview_main_activity_bottom_profil));
        waitFor("the profile", () -> main.findViewById(R.id.edittext_profil_fragment_name) != null);
        checkRules(main.getWindow().getDecorView(), R.id.edittext_profil_fragment_name,
                R.id.edittext_profil_fragment_email, R.id.button_profil_fragment_sign_up);
    }

    private static void checkRules(View form, int nameId, int emailId, int buttonId) {
        EditText name = form.findViewById(nameId);
        EditText email = form.findViewById(emailId);
        String nameError = form.getContext().getString(R.string.profil_notification_error_name);
        String emailError = form.getContext().getString(R.string.profil_notification_error_email);
        // A whitespace-only name counts as empty. The first e-mail, with dots, a plus and mixed
        // case, must pass. An address that ends at the at sign must fail.
        String[][] cases = { // name, e-mail, expected name error, expected e-mail error
                {"   ", "Ann.B+feu@Example.qc.ca", nameError, null},
                {"Élise Tremblay", "elise@", null, emailError},
                {"", "", nameError, emailError},
        };
        for (String[] c : cases) {
            name.setText(c[0]);
            email.setText(c[1]);
            click(form.findViewById(buttonId));
            // The typed input is used as the assertion message, so a failure names its case.
            assertEquals(c[0], c[2], name.getError() == null ? null : name.getError().toString());
            assertEquals(c[1], c[3], email.getError() == null ? null : email.getError().toString());
        }
        // Checked once after all the cases, so a dialog or sign-in from any one case fails the
        // test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ParseUser.getCurrentUser());
    }
}
