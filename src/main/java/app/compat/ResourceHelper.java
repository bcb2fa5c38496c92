/*
 * Wraps platform calls on resources, animators, drawables and typed arrays in static nested
 * classes, each marked with the minimum API level its calls need. Every helper forwards its
 * arguments unchanged and adds no logic of its own, so callers must confirm the device runs at
 * least that level before calling.
 */
package app.compat;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.RestrictTo;

import app.annotations2.MethodMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ResourceHelper {

    @RequiresApi(15)
    public static class DensityResourceHelper {

        @MethodMarker
        public static void getValueForDensity(@NonNull Resources resources, int id, int density, @NonNull TypedValue outValue,
                                       boolean resolveRefs) {
            // Writes the result into outValue rather than returning it; resolveRefs is passed
            // straight through to Resources.getValueForDensity.
            resources.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    @RequiresApi(18)
    public static class AnimatorHelper {

        @MethodMarker
        public static void setAutoCancel(@NonNull ObjectAnimator animator, boolean cancel) {
            animator.setAutoCancel(cancel);
        }
    }

    @RequiresApi(21)
    public static class DrawableHelper {

        /**
         * The theme may be null and is forwarded as is; parser and I/O failures reach the caller
         * as XmlPullParserException or IOException.
         */
        @NonNull
        @MethodMarker
        public static Drawable createFromXml(@NonNull Resources resources, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                                      @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
            return Drawable.createFromXmlInner(resources, parser, attrs, theme);
        }

        /**
         * Inflates a drawable element from the specified XML parser.
         */
        @MethodMarker
        public static void inflateDrawable(@NonNull Drawable drawable, @NonNull Resources resources, @NonNull XmlPullParser parser,
                                    @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
            // Fills the given drawable in place from the parser's current element instead of
            // creating a new one.
            drawable.inflate(resources, parser, attrs, theme);
        }

        @MethodMarker
        public static int getChangingConfigurations(@NonNull TypedArray a) {
            return a.getChangingConfigurations();
        }
    }
}
