/*
 * Horizontal five-slot gauge whose arrow image slides over a level image to show a level from 0 to
 * 4. A level requested before layout is only stored. onLayout then records the level image's
 * measured width and replays the stored level through setToLevel, which draws it once through
 * setLevel. animateToLevel bypasses that gate and moves the arrow whenever the level differs.
 * currentLevel, viewWidth and isAnimationPassed are the state these paths share.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.regionTile;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;

public class SFHorizontalLevelIndicatorView extends RelativeLayout {

  /**
   * Slot indices; slot n puts the arrow n fifths of the width from the left.
   */
  public static final float LEVEL_0 = 0.f;
  public static final float LEVEL_1 = 1.f;
  public static final float LEVEL_2 = 2.f;
  public static final float LEVEL_3 = 3.f;
  public static final float LEVEL_4 = 4.f;

  // Resources
  public float currentLevel;

  // Content Views
  @BindView(R.id.imageview_level_indicator_view_arrow) ImageView arrowImageView;
  @BindView(R.id.imageview_view_horizontal_level_indicator_level) ImageView levelImageView;

  // States
  private boolean isAnimationPassed;
  private int viewWidth;

  public SFHorizontalLevelIndicatorView(Context context) {
    super(context);
    init();
  }

  public SFHorizontalLevelIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SFHorizontalLevelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_horizontal_level_indicator, this);
    ButterKnife.bind(this);

    setToLevel(0);

    // These resets run after setToLevel(0), so the level it stored is overwritten. The view starts
    // with no width, no animation played and currentLevel at -1.
    viewWidth = -1;
    isAnimationPassed = false;
    currentLevel = -1;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (levelImageView.getMeasuredWidth() >= 0) {
      viewWidth = levelImageView.getMeasuredWidth();
      // Replays the stored level now that a width exists; for example, a stored 2 with a width of
      // 500 starts the arrow sliding 200 pixels.
      setToLevel(currentLevel);
      Log.d("Indicator", "addOnGlobalLayoutListener : " + viewWidth);
    }
  }

  public void setToLevel(float level) {
    if (viewWidth <= 0) {
      currentLevel = level;
      return;
    }
    // Once a width is known, nothing is drawn while currentLevel is still -1. After the first
    // animation further calls are ignored, so repeated layouts do not restart it.
    if (currentLevel <= -1) return;
    if (isAnimationPassed) return;

    setLevel(level);
  }

  public void animateToLevel(float level) {
    if (currentLevel == level) return;
    setLevel(level);
  }

  private void setLevel(float level) {
    ViewGroup.LayoutParams params = arrowImageView.getLayoutParams();
    // The arrow takes one fifth of the width using integer division, so a width of 503 gives 100.
    params.width = viewWidth / 5;
    arrowImageView.requestLayout();

    // Float offset for the arrow, so a width of 503 and level 4 give 402.4 pixels.
    float levelInPixel = viewWidth * level / 5;
    AnimationSet set = new AnimationSet(true);
    set.setInterpolator(new DecelerateInterpolator());
    // Fill-after keeps the arrow at its end offset once the one-second slide ends. Each slide
    // starts from the laid-out position, at offset 0.
    set.setFillAfter(true);
    set.setFillEnabled(true);
    TranslateAnimation animation = new TranslateAnimation(0, levelInPixel, 0, 0);
    animation.setDuration(1000);
    animation.setFillAfter(true);
    set.addAnimation(animation);
    arrowImageView.startAnimation(set);

    isAnimationPassed = true;
    currentLevel = level;
  }

  /**
   * Multiplies the given value by the device display density.
   *
   * @param px The value to scale
   * @return The value multiplied by the display density
   */
  public float pxToDp(int px) {
    Resources resources = getContext().getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // For a density of 2.0, an input of 10 returns 20.0.
    float px1 = px * ( metrics.density);
    return px1;
  }
}
