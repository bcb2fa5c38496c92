/*
 * Builds the page-transform chain for a ViewPager2 banner. The constructor creates one
 * BannerConfig and hands it to a BannerAttrsParser, so attributes parsed through parseAttributes
 * land in the config this class reads. The scale and margin transformers are kept in fields. Each
 * enable call first removes the previous instance from the composite and then adds a new one, so
 * the composite holds at most one of each that these methods added.
 */
package banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;

import pagetransformer.OffsetScaleTransformer;
import pagetransformer.ScaleTransformer;

public class BannerTransformers {
    public final BannerAttrsParser attrsParser;
    public final CompositePageTransformer compositeTransformer;
    public BannerConfig config;
    public ViewPager2.PageTransformer scaleTransformer;
    public MarginPageTransformer marginTransformer;

    public BannerTransformers() {
        config = new BannerConfig();
        attrsParser = new BannerAttrsParser(config);
        compositeTransformer = new CompositePageTransformer();
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    public BannerConfig getConfig() {
        // A new config is made only if the public field was set to null, and the parser does not
        // write into that new object.
        if (config == null) {
            config = new BannerConfig();
        }
        return config;
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        attrsParser.parseAttributes(context, attrs);
    }

    public void addPageTransformer(@NonNull ViewPager2.PageTransformer transformer) {
        compositeTransformer.addTransformer(transformer);
    }

    public void removePageTransformer(@NonNull ViewPager2.PageTransformer transformer) {
        compositeTransformer.removeTransformer(transformer);
    }

    public void enableScaleTransformer(boolean enable, float minScale) {
        removeScaleTransformer();
        // Both branches install a scale transformer: true uses the offset variant keyed by the
        // current page style, and false uses a plain ScaleTransformer with the same minimum scale.
        if (enable) {
            scaleTransformer = new OffsetScaleTransformer(config.getPageStyle(), minScale, 0.0f, 1.0f, 0.0f);
        } else {
            scaleTransformer = new ScaleTransformer(minScale);
        }
        compositeTransformer.addTransformer(scaleTransformer);
    }

    public void enableMarginTransformer() {
        removeMarginTransformer();
        // The margin is read at this point, so a later setPageMargin only takes effect after
        // enableMarginTransformer is called again.
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    public void removeScaleTransformer() {
        if (scaleTransformer != null) {
            compositeTransformer.removeTransformer(scaleTransformer);
        }
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void setPageMargin(int margin) {
        config.setPageMargin(margin);
    }
}
