/*
 * Reads banner and indicator XML attributes into the BannerConfig passed to the constructor.
 * parseAttributes obtains one TypedArray, runs the base pass and then the indicator pass over it,
 * and recycles it afterwards, so both apply methods must run before the recycle. When no attribute
 * set is given, nothing is read and the config keeps its field defaults.
 */
package banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zhpan.bannerview.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DisplayUtils;

public class BannerAttrsParser {
    public final BannerConfig config;

    public BannerAttrsParser(BannerConfig config) {
        this.config = config;
    }

    public void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.a);
        applyBaseAttributes(typedArray);
        applyIndicatorAttributes(typedArray);
        typedArray.recycle();
    }

    public final void applyBaseAttributes(TypedArray typedArray) {
        int interval = typedArray.getInteger(R.styleable.k, 3000);
        boolean autoPlay = typedArray.getBoolean(R.styleable.b, true);
        boolean loop = typedArray.getBoolean(R.styleable.c, true);
        int pageMargin = (int) typedArray.getDimension(R.styleable.l, 0.0f);
        int indicatorRadius = (int) typedArray.getDimension(R.styleable.o, 0.0f);
        // The -1000 default equals BannerConfig.UNSET, so a missing attribute leaves spacing and
        // bottom margin marked as not configured rather than zero.
        int indicatorSpace = (int) typedArray.getDimension(R.styleable.n, -1000.0f);
        int indicatorGravity = typedArray.getInt(R.styleable.m, 0);
        int indicatorGap = typedArray.getInt(R.styleable.p, 0);
        this.config.setInterval(interval);
        this.config.setAutoPlay(autoPlay);
        this.config.setLoop(loop);
        this.config.setPageMargin(pageMargin);
        this.config.setIndicatorRadius(indicatorRadius);
        this.config.setIndicatorSpacing(indicatorSpace);
        // The same attribute value feeds both indicator spacing and bottom margin.
        this.config.setBottomMargin(indicatorSpace);
        this.config.setIndicatorGravity(indicatorGravity);
        this.config.setIndicatorGap(indicatorGap);
    }

    public final void applyIndicatorAttributes(TypedArray typedArray) {
        int defaultNormalColor = Color.parseColor("#8C18171C");
        int defaultSelectedColor = Color.parseColor("#8C6C6D72");
        int defaultRadius = DisplayUtils.dpToPx(8.0f);
        int normalColor = typedArray.getColor(R.styleable.d, defaultNormalColor);
        int selectedColor = typedArray.getColor(R.styleable.f, defaultSelectedColor);
        int indicatorSize = (int) typedArray.getDimension(R.styleable.g, defaultRadius);
        int slideMode = typedArray.getInt(R.styleable.e, 0);
        int indicatorStyle = typedArray.getInt(R.styleable.i, 0);
        int indicatorPadding = typedArray.getInt(R.styleable.h, 0);
        int indicatorOrientation = typedArray.getInt(R.styleable.j, 0);
        // Argument order is selected color first, then normal color.
        this.config.setIndicatorColors(selectedColor, normalColor);
        // One dimension drives the normal size, selected size and stroke width.
        this.config.setIndicatorSize(indicatorSize, indicatorSize);
        this.config.setIndicatorSlideMode(slideMode);
        this.config.setIndicatorStyle(indicatorStyle);
        this.config.setIndicatorPadding(indicatorPadding);
        this.config.setOrientation(indicatorOrientation);
        this.config.setIndicatorStrokeWidth(indicatorSize);
        // Slide distance is half the size with integer division, so a 25 px size gives 12.
        this.config.setIndicatorSlideDistance(indicatorSize / 2);
    }
}
