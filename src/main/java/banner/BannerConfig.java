/*
 * Holds the mutable settings of a banner view: playback flags, paging, margins, corner radii and
 * indicator options. Plain fields are stored directly. Indicator colors, sizes, stroke, padding,
 * style, visibility and direction are forwarded to the one IndicatorConfig owned here and exposed
 * by getIndicator, so readers of either see the same values. BannerAttrsParser fills it from XML,
 * and BannerTransformers reads page style and margin from it. Some int fields start at UNSET so
 * that a caller can tell an unconfigured value from a real one.
 */
package banner;

import app.style.IndicatorConfig;

import util.DisplayUtils;

public class BannerConfig {
    /**
     * The parser also uses -1000 as the attribute default for indicator spacing, and that value
     * lands in both indicatorSpacing and bottomMargin.
     */
    public static final int UNSET = -1000;
    public boolean autoPlay;
    public int bottomMargin = -1000;
    /**
     * canLoop, loop and infiniteLoop are independent flags with separate setters; setting one
     * leaves the others as they are.
     */
    public boolean canLoop = true;
    public float[] cornerRadii;
    /**
     * -1 means no item has been chosen yet.
     */
    public int currentItem = -1;
    public int indicatorGap;
    public int indicatorGravity = 0;
    /**
     * Null until setIndicatorMargins is called.
     */
    public Margins indicatorMargins;
    public int indicatorRadius;
    public int indicatorSlideMode;
    public int indicatorSpacing = -1000;
    public int interval;
    /**
     * Final, so the indicator object is never replaced; every indicator setter changes it in
     * place.
     */
    public final IndicatorConfig indicator = new IndicatorConfig();
    public float scaleFactor = 0.85f;
    public int orientation = 0;
    public int pageStyle = 0;
    public boolean infiniteLoop;
    public boolean showIndicator = true;
    public boolean scrollable = true;
    public boolean loop;
    public boolean reverse = false;
    /**
     * Converted to pixels once, when the config is constructed; BannerAttrsParser overwrites it,
     * using 0 when the attribute is missing.
     */
    public int pageMargin = DisplayUtils.dpToPx(20.0f);

    public boolean isLoop() {
        return loop;
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Puts the indicator back at the first position with no partial slide.
     */
    public void resetIndicator() {
        indicator.setCurrentPosition(0);
        indicator.setSlideProgress(0.0f);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public void setIndicatorStrokeWidth(float indicatorStrokeWidth) {
        indicator.setStrokeWidth(indicatorStrokeWidth);
    }

    public float getIndicatorStrokeWidth() {
        return indicator.getStrokeWidth();
    }

    public void setIndicatorSlideMode(int slideMode) {
        this.indicatorSlideMode = slideMode;
    }

    public void setIndicatorSlideDistance(int distance) {
        indicator.setSlideDistance(distance);
    }

    public float getIndicatorSlideDistance() {
        return indicator.getSlideDistance();
    }

    /**
     * Replaces the whole Margins object rather than changing single sides.
     */
    public void setIndicatorMargins(int left, int top, int right, int bottom) {
        indicatorMargins = new Margins(left, top, right, bottom);
    }

    public void setIndicatorPadding(int padding) {
        indicator.setPadding(padding);
    }

    public int getIndicatorPadding() {
        return indicator.getPadding();
    }

    public void setIndicatorColors(int selectedColor, int normalColor) {
        indicator.setColors(selectedColor, normalColor);
    }

    public int getIndicatorNormalColor() {
        return indicator.getNormalColor();
    }

    public int getIndicatorSelectedColor() {
        return indicator.getSelectedColor();
    }

    /**
     * Normal and selected sizes are stored separately, though the parser passes the same value for
     * both.
     */
    public void setIndicatorSize(int normalSize, int selectedSize) {
        indicator.setSize(normalSize, selectedSize);
    }

    public int getIndicatorNormalSize() {
        return indicator.getNormalSize();
    }

    /**
     * The length is cast to int, so a fractional value such as 12.7 becomes 12.
     */
    public int getIndicatorLength() {
        return (int) indicator.getLength();
    }

    public int getIndicatorSelectedSize() {
        return (int) indicator.getSelectedSize();
    }

    public int getIndicatorSlideMode() {
        return indicatorSlideMode;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        indicator.setStyle(indicatorStyle);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        indicator.setVisible(indicatorVisible);
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getInterval() {
        return interval;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Also sets the indicator direction to the page style value; setReverse writes the same
     * direction, so whichever of the two is called last decides it.
     */
    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        indicator.setDirection(pageStyle);
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public void setIndicatorSpacing(int indicatorSpace) {
        this.indicatorSpacing = indicatorSpace;
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public void setIndicatorRadius(int indicatorRadius) {
        this.indicatorRadius = indicatorRadius;
    }

    public int getIndicatorRadius() {
        return indicatorRadius;
    }

    // Radii are stored as x/y pairs: top-left, top-right, bottom-right, bottom-left.
    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Parameters arrive as topLeft, topRight, bottomLeft, bottomRight, but the array holds
        // bottom-right before bottom-left, so setCornerRadius(1, 2, 3, 4) yields
        // {1,1,2,2,4,4,3,3}.
        cornerRadii = new float[8];
        cornerRadii[1] = topLeft;
        cornerRadii[0] = topLeft;
        cornerRadii[3] = topRight;
        cornerRadii[2] = topRight;
        cornerRadii[5] = bottomRight;
        cornerRadii[4] = bottomRight;
        cornerRadii[7] = bottomLeft;
        cornerRadii[6] = bottomLeft;
    }

    /**
     * Returns the stored array itself, which is null until setCornerRadius runs.
     */
    public float[] getCornerRadii() {
        return cornerRadii;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        // Reversed maps to direction 3 and otherwise to 0, replacing any direction set by
        // setPageStyle.
        indicator.setDirection(reverse ? 3 : 0);
    }

    public void setIndicatorGap(int indicatorGap) {
        this.indicatorGap = indicatorGap;
    }

    public int getIndicatorGap() {
        return indicatorGap;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public IndicatorConfig getIndicator() {
        return indicator;
    }

    public Margins getIndicatorMargins() {
        return indicatorMargins;
    }

    /**
     * Immutable group of four indicator margins, created by setIndicatorMargins.
     */
    public static class Margins {
        public final int bottom;
        public final int left;
        public final int right;
        public final int top;

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }
}
