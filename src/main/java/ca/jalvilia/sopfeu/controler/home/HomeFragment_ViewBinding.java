/*
 * Connects HomeFragment to its inflated layout. The constructor finds the view pager and the four
 * numbered cells by id in source, casts each one to its field type, and gives each cell a
 * debounced click listener that calls the matching handler on the fragment. Each cell view is also
 * kept in its own field, so unbind can clear the fragment's fields, remove the four listeners and
 * drop the references. unbind may run only once.
 */
package ca.jalvilia.sopfeu.controler.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.base.NumberedCellView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f09017d;

  private View view7f09017e;

  private View view7f09017f;

  private View view7f090180;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, naming the quoted
   * field or method, so the layout ids and the fragment's fields must stay in step.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.regionDisplayViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_home_fragment_region, "field 'regionDisplayViewPager'", ViewPager.class);
    // A single lookup serves both the field and the click binding; castView then checks that the
    // view is a NumberedCellView.
    view = Utils.findRequiredView(source, R.id.numberedCellView_home_fragment_active_fires, "field 'activeFiresCell' and method 'onFireTitleClick'");
    target.activeFiresCell = Utils.castView(view, R.id.numberedCellView_home_fragment_active_fires, "field 'activeFiresCell'", NumberedCellView.class);
    view7f09017d = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFireTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberedCellView_home_fragment_intensive_fires, "field 'intensiveFiresCell' and method 'onIntensiveFiresClick'");
    target.intensiveFiresCell = Utils.castView(view, R.id.numberedCellView_home_fragment_intensive_fires, "field 'intensiveFiresCell'", NumberedCellView.class);
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntensiveFiresClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberedCellView_home_fragment_nordic_fires, "field 'nordicFiresCell' and method 'onNordicFiresClick'");
    target.nordicFiresCell = Utils.castView(view, R.id.numberedCellView_home_fragment_nordic_fires, "field 'nordicFiresCell'", NumberedCellView.class);
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNordicFiresClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberedCellView_home_fragment_restrictions, "field 'restrictionCell' and method 'onRestrictionsClick'");
    target.restrictionCell = Utils.castView(view, R.id.numberedCellView_home_fragment_restrictions, "field 'restrictionCell'", NumberedCellView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictionsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.regionDisplayViewPager = null;
    target.activeFiresCell = null;
    target.intensiveFiresCell = null;
    target.nordicFiresCell = null;
    target.restrictionCell = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
  }
}
