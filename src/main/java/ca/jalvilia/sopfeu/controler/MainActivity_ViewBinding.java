/*
 * Wires MainActivity's layout views into its fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up four views by id and stores them in the activity's fields. It
 * then finds eleven clickable views, keeps each one in a field of this binder, and attaches a
 * listener that forwards the click to the matching activity method. unbind clears the activity
 * fields and detaches every listener. It may run once per binder, and a second call throws
 * IllegalStateException.
 */
package ca.jalvilia.sopfeu.controler;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.base.SFMenuItemView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as the marker that the bindings
   * are still live.
   */
  private MainActivity target;

  /**
   * These views are held here only so unbind can remove their listeners. mesureButtonView is the
   * bottom image view, a different view from the activity's mesureItemView menu entry.
   */
  private View mesureButtonView;
  private View fireButtonView;
  private View homeButtonView;
  private View profilButtonView;
  private View presseButtonView;
  private View interactiveMapView;
  private View sopFeuWebSiteView;
  private View facebookView;
  private View twitterView;
  private View youtubeView;
  private View blogspotView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The content view must therefore be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception thrown when the id is absent or the
    // view is not of the requested class. The constructor then stops, leaving later fields
    // unbound.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout_main_activity, "field 'drawerLayout'", DrawerLayout.class);
    target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout_main_activity_container, "field 'containerFrameLayout'", FrameLayout.class);
    target.mesureItemView = Utils.findRequiredViewAsType(source, R.id.sfmenuitemview_main_activity_menu_mesure_button, "field 'mesureItemView'", SFMenuItemView.class);
    target.fireItemView = Utils.findRequiredViewAsType(source, R.id.sfmenuitemview_main_activity_menu_fires, "field 'fireItemView'", SFMenuItemView.class);
    // A single local is reused for every lookup; each view is copied to its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.imageview_main_activity_bottom_home, "method 'onHomeButtonClick'");
    homeButtonView = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap reaches onHomeButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_main_activity_bottom_profil, "method 'onProfilButtonClick'");
    profilButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_main_activity_bottom_presse, "method 'onPresseButtonClick'");
    presseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPresseButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_main_activity_bottom_mesure, "method 'onMesureButtonClick'");
    mesureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMesureButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_main_activity_bottom_fires, "method 'onFiresButtonClick'");
    fireButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiresButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sfmenuitemview_main_activity_menu_map, "method 'onInteractiveMapClick'");
    interactiveMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInteractiveMapClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sfmenuitemview_main_activity_menu_website, "method 'onSopFeuWebSiteClick'");
    sopFeuWebSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSopFeuWebSiteClick(p0);
      }
    });
    // The social media icons are found from the same window root as the bottom bar, so they must
    // be in the view tree when the binder is built.
    view = Utils.findRequiredView(source, R.id.imageview_sfmenuview_social_media_facebook, "method 'socialMediaFacebookClick'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialMediaFacebookClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_sfmenuivew_social_media_twitter, "method 'socialMediaTwitterClick'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialMediaTwitterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_sfmenuivew_social_media_youtube, "method 'socialMediaYoutubeClick'");
    youtubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialMediaYoutubeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_sfmenuview_social_media_blogspot, "method 'socialMediaBlogspotClick'");
    blogspotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialMediaBlogspotClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.containerFrameLayout = null;
    target.mesureItemView = null;
    target.fireItemView = null;

    // Each anonymous listener captures the activity, so removing the listeners drops those
    // references to the activity along with the cleared fields.
    mesureButtonView.setOnClickListener(null);
    mesureButtonView = null;
    fireButtonView.setOnClickListener(null);
    fireButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    profilButtonView.setOnClickListener(null);
    profilButtonView = null;
    presseButtonView.setOnClickListener(null);
    presseButtonView = null;
    interactiveMapView.setOnClickListener(null);
    interactiveMapView = null;
    sopFeuWebSiteView.setOnClickListener(null);
    sopFeuWebSiteView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    youtubeView.setOnClickListener(null);
    youtubeView = null;
    blogspotView.setOnClickListener(null);
    blogspotView = null;
  }
}
