/*
 * Connects FireFragment's annotated fields and click methods to the views of an inflated layout,
 * and later disconnects them. The constructor looks up every view under source, failing if any is
 * missing or has the wrong type, assigns each one to the fragment's field, and attaches debouncing
 * click listeners to the four button layouts that call the fragment's handlers. unbind reverses
 * this: it nulls every field, then removes the four listeners through references kept here.
 * Calling unbind a second time throws.
 */
package ca.jalvilia.sopfeu.controler.fire;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class FireFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and serves as the marker that the bindings have been cleared.
   */
  private FireFragment target;

  /**
   * The four button views are held here so their listeners can still be removed after the
   * fragment's fields have been nulled.
   */
  private View intensiveFireButtonView;

  private View intensiveEndedFireButtonView;

  private View northernFireButtonView;

  private View northernEndedFireButtonView;

  /**
   * Each lookup is done in the same order as the fields are declared in the fragment. Each button
   * layout is found once and then reused for both its field and its click listener.
   */
  public FireFragment_ViewBinding(final FireFragment target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the error message that is raised when the id is absent
    // from source. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.linearlayout_fire_fragment_intensive_fire_button, "field 'intensiveFireButtonLinearLayout' and method 'onIntensiveFireClick'");
    target.intensiveFireButtonLinearLayout = Utils.castView(view, R.id.linearlayout_fire_fragment_intensive_fire_button, "field 'intensiveFireButtonLinearLayout'", LinearLayout.class);
    intensiveFireButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // previous one, so a fast double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntensiveFireClick();
      }
    });
    // The indicator fields are typed View, so they need only a lookup and no cast.
    target.intensiveFireButtonIndicatorView = Utils.findRequiredView(source, R.id.view_fire_fragment_intensive_indicator, "field 'intensiveFireButtonIndicatorView'");
    target.intensiveFireButtonTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_intensive_fire_button, "field 'intensiveFireButtonTextView'", TextView.class);
    target.intensiveFireButtonCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_intensive_fire_button_count, "field 'intensiveFireButtonCountTextView'", TextView.class);
    target.intensiveFireButtonImageView = Utils.findRequiredViewAsType(source, R.id.imageview_fire_fragment_intensive_fire_button, "field 'intensiveFireButtonImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_fire_fragment_intensive_ended_fire_button, "field 'intensiveEndedFireButtonLinearLayout' and method 'onIntensiveEndedFireClick'");
    target.intensiveEndedFireButtonLinearLayout = Utils.castView(view, R.id.linearlayout_fire_fragment_intensive_ended_fire_button, "field 'intensiveEndedFireButtonLinearLayout'", LinearLayout.class);
    intensiveEndedFireButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntensiveEndedFireClick();
      }
    });
    target.intensiveEndedFireButtonIndicatorView = Utils.findRequiredView(source, R.id.view_fire_fragment_intensive_ended_indicator, "field 'intensiveEndedFireButtonIndicatorView'");
    target.intensiveEndedFireButtonTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_intensive_ended_fire_button, "field 'intensiveEndedFireButtonTextView'", TextView.class);
    target.intensiveEndedFireButtonCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_intensive_ended_fire_button_count, "field 'intensiveEndedFireButtonCountTextView'", TextView.class);
    target.intensiveEndedFireButtonImageView = Utils.findRequiredViewAsType(source, R.id.imageview_fire_fragment_intensive_ended_fire_button, "field 'intensiveEndedFireButtonImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_fire_fragment_northern_fire_button, "field 'northernFireButtonLinearLayout' and method 'onNorthernFireClick'");
    target.northernFireButtonLinearLayout = Utils.castView(view, R.id.linearlayout_fire_fragment_northern_fire_button, "field 'northernFireButtonLinearLayout'", LinearLayout.class);
    northernFireButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNorthernFireClick();
      }
    });
    target.northernFireButtonIndicatorView = Utils.findRequiredView(source, R.id.view_fire_fragment_northern_indicator, "field 'northernFireButtonIndicatorView'");
    target.northernFireButtonTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_northern_fire_button, "field 'northernFireButtonTextView'", TextView.class);
    target.northernFireButtonCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_northern_fire_button_count, "field 'northernFireButtonCountTextView'", TextView.class);
    target.northernFireButtonImageView = Utils.findRequiredViewAsType(source, R.id.imageview_fire_fragment_northern_fire_button, "field 'northernFireButtonImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_fire_fragment_northern_ended_fire_button, "field 'northernEndedFireButtonLinearLayout' and method 'onNorthernEndedFireClick'");
    target.northernEndedFireButtonLinearLayout = Utils.castView(view, R.id.linearlayout_fire_fragment_northern_ended_fire_button, "field 'northernEndedFireButtonLinearLayout'", LinearLayout.class);
    northernEndedFireButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNorthernEndedFireClick();
      }
    });
    target.northernEndedFireButtonIndicatorView = Utils.findRequiredView(source, R.id.view_fire_fragment_northern_ended_indicator, "field 'northernEndedFireButtonIndicatorView'");
    target.northernEndedFireButtonTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_northern_ended_fire_button, "field 'northernEndedFireButtonTextView'", TextView.class);
    target.northernEndedFireButtonCountTextView = Utils.findRequiredViewAsType(source, R.id.textview_fire_fragment_northern_ended_fire_button_count, "field 'northernEndedFireButtonCountTextView'", TextView.class);
    target.northernEndedFireButtonImageView = Utils.findRequiredViewAsType(source, R.id.imageview_fire_fragment_northern_ended_fire_button, "field 'northernEndedFireButtonImageView'", ImageView.class);
    // The stat views must be FireStatView instances in the layout, or the typed lookup fails.
    target.intensiveAverageFireStatView = Utils.findRequiredViewAsType(source, R.id.firestateview_fire_fragment_intensive_average, "field 'intensiveAverageFireStatView'", FireStatView.class);
    target.intensiveFireStatView = Utils.findRequiredViewAsType(source, R.id.firestateview_fire_fragment_intensive_this_year, "field 'intensiveFireStatView'", FireStatView.class);
    target.nordicFireStatView = Utils.findRequiredViewAsType(source, R.id.firestateview_fire_fragment_nordique_this_year, "field 'nordicFireStatView'", FireStatView.class);
  }

  @Override
  public void unbind() {
    FireFragment target = this.target;
    // The bindings can only be cleared once; a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's null checks detect after its view is destroyed.
    target.intensiveFireButtonLinearLayout = null;
    target.intensiveFireButtonIndicatorView = null;
    target.intensiveFireButtonTextView = null;
    target.intensiveFireButtonCountTextView = null;
    target.intensiveFireButtonImageView = null;
    target.intensiveEndedFireButtonLinearLayout = null;
    target.intensiveEndedFireButtonIndicatorView = null;
    target.intensiveEndedFireButtonTextView = null;
    target.intensiveEndedFireButtonCountTextView = null;
    target.intensiveEndedFireButtonImageView = null;
    target.northernFireButtonLinearLayout = null;
    target.northernFireButtonIndicatorView = null;
    target.northernFireButtonTextView = null;
    target.northernFireButtonCountTextView = null;
    target.northernFireButtonImageView = null;
    target.northernEndedFireButtonLinearLayout = null;
    target.northernEndedFireButtonIndicatorView = null;
    target.northernEndedFireButtonTextView = null;
    target.northernEndedFireButtonCountTextView = null;
    target.northernEndedFireButtonImageView = null;
    target.intensiveAverageFireStatView = null;
    target.intensiveFireStatView = null;
    target.nordicFireStatView = null;

    // The listeners are cleared last, through the held references, because the fragment's fields
    // no longer point at the views.
    intensiveFireButtonView.setOnClickListener(null);
    intensiveFireButtonView = null;
    intensiveEndedFireButtonView.setOnClickListener(null);
    intensiveEndedFireButtonView = null;
    northernFireButtonView.setOnClickListener(null);
    northernFireButtonView = null;
    northernEndedFireButtonView.setOnClickListener(null);
    northernEndedFireButtonView = null;
  }
}
