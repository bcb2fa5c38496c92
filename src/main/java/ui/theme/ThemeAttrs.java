/*
 * Resolves theme attributes of a Context into resource ids, booleans, colors, dimensions,
 * drawables and ints. Each resolver borrows a scratch TypedValue from getTypedValue, so the main
 * thread reuses one shared instance and other threads allocate at most one each. The class cannot
 * be instantiated, and contextHolder is a static slot for a weakly held Context with a flag.
 */
package ui.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.lang.ref.WeakReference;

public class ThemeAttrs {
    public static ContextHolder contextHolder;
    public static final TypedValue sharedValue = new TypedValue();
    public static final ThreadLocal<TypedValue> threadValue = new ThreadLocal<>();

    public ThemeAttrs() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }

    public static TypedValue getTypedValue(Context context) {
        // Only the main thread ever receives sharedValue, so a resolver on another thread cannot
        // overwrite it while the main thread reads it.
        if (context.getMainLooper().getThread() == Thread.currentThread()) {
            return sharedValue;
        }
        TypedValue typedValue = threadValue.get();
        if (typedValue == null) {
            TypedValue newValue = new TypedValue();
            threadValue.set(newValue);
            return newValue;
        }
        return typedValue;
    }

    /**
     * Returns -1 when the theme lacks the attribute; resolving with true follows references, so
     * resourceId names the final resource.
     */
    public static int resolveResourceId(Context context, int attrId) {
        TypedValue typedValue = getTypedValue(context);
        if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
            return typedValue.resourceId;
        }
        return -1;
    }

    public static boolean resolveBoolean(Context context, int attrId, boolean defaultValue) {
        TypedValue typedValue = getTypedValue(context);
        if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
            // A resolved attribute of any other type gives false, not defaultValue.
            return typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0;
        }
        return defaultValue;
    }

    public static int resolveColor(Context context, int attrId) {
        TypedValue typedValue = getTypedValue(context);
        if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
            // A resourceId above 0 means the attribute points at a color resource, which is
            // loaded; otherwise an inline color literal, with its type in the color-int range, is
            // returned from data.
            if (typedValue.resourceId > 0) {
                return context.getResources().getColor(typedValue.resourceId);
            }
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return typedValue.data;
            }
        }
        return context.getResources().getColor(-1);
    }

    public static float resolveDimension(Context context, int attrId) {
        // Reads the dimension from the resource the attribute refers to, not from the TypedValue's
        // inline data.
        return context.getResources().getDimension(resolveResourceId(context, attrId));
    }

    public static int resolveDimensionPixelSize(Context context, int attrId) {
        return context.getResources().getDimensionPixelSize(resolveResourceId(context, attrId));
    }

    /**
     * A resource reference becomes a drawable, an inline color becomes a ColorDrawable, and
     * anything else, including a missing attribute, gives null.
     */
    public static Drawable resolveDrawable(Context context, int attrId) {
        TypedValue typedValue = getTypedValue(context);
        if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
            if (typedValue.resourceId > 0) {
                return context.getResources().getDrawable(typedValue.resourceId);
            }
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ColorDrawable(typedValue.data);
            }
        }
        return null;
    }

    public static int resolveInt(Context context, int attrId, int defaultValue) {
        TypedValue typedValue = getTypedValue(context);
        // Only a decimal integer literal counts; a hex integer, a reference or any other type
        // falls back to defaultValue.
        if (context.getTheme().resolveAttribute(attrId, typedValue, true) && typedValue.type == TypedValue.TYPE_INT_DEC) {
            return typedValue.data;
        }
        return defaultValue;
    }

    /**
     * The weak reference does not keep the Context from being garbage collected, so
     * contextRef.get() can later return null.
     */
    public static class ContextHolder {
        public final WeakReference<Context> contextRef;
        public final boolean enabled;

        public ContextHolder(Context context, boolean enabled) {
            this.contextRef = new WeakReference<>(context);
            this.enabled = enabled;
        }
    }
}
