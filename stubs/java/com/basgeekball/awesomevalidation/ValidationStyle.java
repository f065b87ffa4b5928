// Stand-in for AwesomeValidation's ValidationStyle (library not served here): BASIC shows each
// failure as the field's own error (EditText.setError).
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
