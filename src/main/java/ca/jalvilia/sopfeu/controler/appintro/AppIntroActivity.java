/*
 * Runs a four-slide introduction on AppIntro2 and handles the location-permission answer for the
 * second slide. When Done is pressed, it saves the place chosen on that slide and marks the intro
 * as seen. The second slide is kept in a field because both the permission callback and
 * onDonePressed read its state. After onDonePressed, the default preference "firstStart" is false
 * and the activity finishes.
 */
package ca.jalvilia.sopfeu.controler.appintro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.center.PlaceCenter;
import ca.jalvilia.sopfeu.model.SPLocalUserPlace;
import ca.jalvilia.sopfeu.model.SPUser;

import com.github.paolorotolo.appintro.AppIntro2;

public class AppIntroActivity extends AppIntro2 {

  /**
   * Only this slide is kept because it is the only one whose data is read after the slides are
   * added.
   */
  private IntroFragmentTwo introFragmentTwo;

  @Override
  public void init(Bundle savedInstanceState) {

    IntroFragmentOne introFragmentOne = new IntroFragmentOne();
    addSlide(introFragmentOne);

    introFragmentTwo = new IntroFragmentTwo();
    addSlide(introFragmentTwo);

    IntroFragmentTree introFragmentTree = new IntroFragmentTree();
    addSlide(introFragmentTree);

    IntroFragmentFour introFragmentFour = new IntroFragmentFour();
    addSlide(introFragmentFour);

    // Both indicator colors get the same value.
    setIndicatorColor(getResources().getColor(R.color.colorSecondaryDark), getResources().getColor(R.color.colorSecondaryDark));

    // Hide the Skip button.
    showSkipButton(false);

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Log.d("sopfeu", "on request permission result :" + requestCode);
    // Only the request code declared by IntroFragmentTwo is handled; results for any other code
    // are ignored.
    switch (requestCode) {
      case IntroFragmentTwo.REQUEST_CODE_LOCATION_PERMISSION:
        // An empty grantResults array, as when the request is interrupted, counts as not granted.
        // A denial that can still show a rationale does nothing here.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          introFragmentTwo.onPositionGranted();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
          // Denied for good: the system no longer asks, so tell the user instead
          new AlertDialog.Builder(this, R.style.SFAlertDialogStyle).setTitle(R.string.general_error_title)
              .setMessage(R.string.activity_app_intro_no_user_location).setPositiveButton(R.string.log_dialog_ok_button, null).show();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDonePressed() {
    if(introFragmentTwo != null){

      // With a region chosen, an empty or null custom name falls back to the region's name. The
      // place is then passed to PlaceCenter, and neither callback does anything, so the intro
      // closes whatever the outcome.
      if (introFragmentTwo.getRegion() != null){

        if(introFragmentTwo.customName == null || introFragmentTwo.customName.equals("")){
          introFragmentTwo.customName = introFragmentTwo.getRegion().getName();
        }

        SPLocalUserPlace place = new SPLocalUserPlace();
        place.setLocation(introFragmentTwo.location);
        place.setRegion(introFragmentTwo.getRegion());
        place.setName(introFragmentTwo.customName);

        PlaceCenter.addPlace(this, place, new PlaceCenter.OnAddPlace() {
          @Override
          public void onSuccess() {

          }

          @Override
          public void onFail(String errorMessage) {

          }
        });
      }else if(introFragmentTwo.geofencingLatLng != null){
        SPLocalUserPlace place = new SPLocalUserPlace();
        SPUser.setGeofencingRegion(this, place);
      }

    }

    // apply writes the flag to disk in the background, so finish does not wait for the write.
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
    editor.putBoolean("firstStart", false);
    editor.apply();

    finish();
  }

  @Override
  public void onSlideChanged() {
  }

  @Override
  public void onNextPressed() {
    // Hides the soft keyboard left open by a text field before the next slide shows. When nothing
    // has focus there is no window token to use, so nothing is done.
    View view = AppIntroActivity.this.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
