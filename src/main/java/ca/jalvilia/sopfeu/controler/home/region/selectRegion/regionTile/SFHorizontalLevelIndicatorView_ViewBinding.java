/*
 * Connects SFHorizontalLevelIndicatorView to its arrow and level images, using the view itself as
 * the search root. unbind nulls both fields and the target, so it may be called only once.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SFHorizontalLevelIndicatorView_ViewBinding implements Unbinder {
  private SFHorizontalLevelIndicatorView target;

  @UiThread
  public SFHorizontalLevelIndicatorView_ViewBinding(SFHorizontalLevelIndicatorView target) {
    this(target, target);
  }

  @UiThread
  public SFHorizontalLevelIndicatorView_ViewBinding(SFHorizontalLevelIndicatorView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field named in the
    // message.
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.imageview_level_indicator_view_arrow, "field 'arrowImageView'", ImageView.class);
    target.levelImageView = Utils.findRequiredViewAsType(source, R.id.imageview_view_horizontal_level_indicator_level, "field 'levelImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHorizontalLevelIndicatorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowImageView = null;
    target.levelImageView = null;
  }
}
