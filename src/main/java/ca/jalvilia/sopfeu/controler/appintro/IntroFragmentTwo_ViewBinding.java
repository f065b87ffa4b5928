/*
 * Connects the views of IntroFragmentTwo's inflated layout to its fields and routes clicks on its
 * two buttons to the fragment's click methods. The constructor does all the binding, and unbind
 * undoes it once.
 */
package ca.jalvilia.sopfeu.controler.appintro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile.SFHorizontalLevelIndicatorView;

@SuppressWarnings("ALL")
public class IntroFragmentTwo_ViewBinding implements Unbinder {
  private IntroFragmentTwo target;

  /**
   * Holds the use-position button so unbind can remove its listener after the fragment field is
   * cleared.
   */
  private View view7f090061;

  private View view7f090060;

  public IntroFragmentTwo_ViewBinding(final IntroFragmentTwo target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.button_intro_two_fragment_use_user_position, "field 'useUserPositionButton' and method 'onUseUserPositionButtonClick'");
    target.useUserPositionButton = Utils.castView(view, R.id.button_intro_two_fragment_use_user_position, "field 'useUserPositionButton'", Button.class);
    view7f090061 = view;
    // A debouncing listener drops repeated taps that arrive in quick succession, so one tap starts
    // one position request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseUserPositionButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_intro_two_fragment_search, "field 'searchPositionButton' and method 'onSearchButtonClick'");
    target.searchPositionButton = Utils.castView(view, R.id.button_intro_two_fragment_search, "field 'searchPositionButton'", Button.class);
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClick(p0);
      }
    });
    // Each lookup also checks the view's type and fails if the layout holds a different class.
    target.regionTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_intro_two_fragment_region_titles, "field 'regionTitleTextView'", TextView.class);
    target.regionDisplayLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_intro_two_fragment_region_display, "field 'regionDisplayLayout'", LinearLayout.class);
    target.regionNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_intro_two_fragment_region_name, "field 'regionNameTextView'", TextView.class);
    target.subRegionNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_intro_two_fragment_region_sub_name, "field 'subRegionNameTextView'", TextView.class);
    target.levelIndicatorView = Utils.findRequiredViewAsType(source, R.id.sflevelindicatorview_app_intro, "field 'levelIndicatorView'", SFHorizontalLevelIndicatorView.class);
  }

  @Override
  public void unbind() {
    IntroFragmentTwo target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.useUserPositionButton = null;
    target.searchPositionButton = null;
    target.regionTitleTextView = null;
    target.regionDisplayLayout = null;
    target.regionNameTextView = null;
    target.subRegionNameTextView = null;
    target.levelIndicatorView = null;

    // Listeners are detached so the buttons no longer hold references back to the fragment.
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
