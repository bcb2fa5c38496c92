/*
 * Resolves theme and style resource ids from view attributes and uses them to wrap a Context in a
 * ThemeContextWrapper. wrapWithTheme first resolves a style id. It returns the given context
 * unchanged when no id resolves or when the context already wraps that id. Otherwise it wraps the
 * context and applies any theme id from the attributes on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import res.AppResources.AttrIds;

import wrapper.ThemeContextWrapper;

public class ThemeAttrs {
	public static final int[] themeAttrs;
	public static final int[] styleAttrs;

	static {
		// Index 0 is android:theme and index 1 is the fallback, matching the getResourceId indexes
		// in resolveThemeId.
		themeAttrs = new int[] { android.R.attr.theme, AttrIds.fallbackThemeAttr };
		styleAttrs = new int[] { AttrIds.styleAttr };
	}

	@StyleRes
	public static int resolveThemeId(@NonNull final Context context, AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
		final int theme = a.getResourceId(0, 0);
		final int fallbackTheme = a.getResourceId(1, 0);
		a.recycle();
		// android:theme takes precedence, and the fallback is used only when it is absent; 0 means
		// neither attribute was set.
		return (theme == 0) ? fallbackTheme : theme;
	}

	@StyleRes
	public static int resolveStyleId(@NonNull final Context context, @Nullable final AttributeSet attrs,
	                                 @AttrRes final int defStyleAttr, @StyleRes final int defStyleRes) {
		final TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, defStyleAttr, defStyleRes);
		final int id = a.getResourceId(0, 0);
		a.recycle();
		return id;
	}

	@NonNull
	public static Context wrapWithTheme(@NonNull final Context context, @Nullable final AttributeSet attrs,
	                                    @AttrRes final int defStyleAttr, @StyleRes final int defStyleRes) {
		final int resId = ThemeAttrs.resolveStyleId(context, attrs, defStyleAttr, defStyleRes);
		// Comparing with the current wrapper's id stops a second wrapper being stacked for the
		// same style when the context already came from this method.
		final boolean sameResId = (context instanceof ThemeContextWrapper)
				&& (((ThemeContextWrapper) context).getThemeResId() == resId);
		if ((resId == 0) || sameResId) {
			// Either resolution failed or it's the same as what we're already wrapped with.
			return context;
		}

		final ThemeContextWrapper wrapper = new ThemeContextWrapper(context, resId);
		// Reads from the original context and attrs rather than the wrapper; passing true as the
		// force flag lets this theme override values set by the style.
		final int themeId = ThemeAttrs.resolveThemeId(context, attrs);
		if (themeId != 0) {
			// Apply the theme given in the attributes on top of the wrapped one.
			wrapper.getTheme().applyStyle(themeId, true);
		}
		return wrapper;
	}
}
