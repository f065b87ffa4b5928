// Stand-in for AwesomeValidation (library not served here): fields registered with a pattern
// and a message; validate() checks each field's whole text against its pattern, sets the
// message as the field's error when it fails, clears it when it passes.
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final ValidationStyle style;
    private final List<Rule> rules = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(EditText editText, Pattern pattern, String errMsg) {
        rules.add(new Rule(editText, pattern, errMsg));
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        addValidation(editText, Pattern.compile(regex), errMsg);
    }

    /** True when every field passes; the first failing field gets the focus. */
    public boolean validate() {
        boolean allValid = true;
        for (Rule rule : rules) {
            String text = rule.editText.getText() == null ? "" : rule.editText.getText().toString();
            if (rule.pattern.matcher(text).matches()) {
                rule.editText.setError(null);
            } else {
                rule.editText.setError(rule.errMsg);
                if (allValid) {
                    rule.editText.requestFocus();
                }
                allValid = false;
            }
        }
        return allValid;
    }

    private static final class Rule {
        final EditText editText;
        final Pattern pattern;
        final String errMsg;

        Rule(EditText editText, Pattern pattern, String errMsg) {
            this.editText = editText;
            this.pattern = pattern;
            this.errMsg = errMsg;
        }
    }
}
