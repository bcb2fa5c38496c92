/*
 * Extends the AlertDialog builder so the built dialog gets a themed background drawn inside
 * insets, plus a touch listener for the inset margin. The constructor wraps the context in the
 * default style and any overlay theme, and reads the insets through DialogUtils. It builds the
 * default background from a resolved color and, on API 28 and up, the platform dialog corner
 * radius. The insets and background can be changed with the setters; a() wraps the background in
 * the insets and installs OutsideTouchListener on the decor view. The remaining one- and
 * two-letter overrides only narrow the return type for chaining.
 */
package material.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.H0_2;

import app.color.s_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.annotations2.V_2;
import app.annotations2.e_2;
import app.annotations2.f0_2;
import app.annotations2.f_2;
import app.annotations2.g0_2;
import app.annotations2.r_2;
import app.annotations2.v_2;
import p3.j_2;
import resources.ThemeUtils;
import app.theme.ThemeAttrs;

/** An {@link AlertDialog.Builder} that gives the dialog an inset, themed background. */
public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Theme attribute and style resource used as a pair in three places: wrapping the context,
     * reading insets in DialogUtils, and constructing the background shape.
     */
    @f_2
    public static final int DEFAULT_THEME_ATTR = V2.a_2.c_2.L;

    @g0_2
    public static final int DEFAULT_STYLE_RES = V2.a_2.n_2.w4;

    /**
     * When this attribute resolves, its data is taken as the overlay theme id by both wrapContext
     * and resolveThemeId.
     */
    @f_2
    public static final int OVERLAY_ATTR = V2.a_2.c_2.Fa;

    /**
     * Physical sides in pixels, read from the theme in the constructor and changed by the setInset
     * methods; a() copies the values out when it runs.
     */
    @NonNull
    @r_2
    public final Rect insets;

    /**
     * The constructor sets a default; setBackground can replace it, null included, before a()
     * reads it.
     */
    @Nullable
    public Drawable background;

    /**
     * Only 0 is replaced; any other id is returned as given. If OVERLAY_ATTR does not resolve, the
     * result is still 0.
     */
    public static int resolveThemeId(@NonNull Context context, int themeResId) {
        if (themeResId == 0) {
            // A theme resource ID of 0 falls back to the overlay theme of the current theme.
            themeResId = getDefaultThemeId(context);
        }

        return themeResId;
    }

    public MaterialAlertDialogBuilder(@NonNull Context context) {
        // Passes 0, so resolveThemeId supplies the overlay theme id when one exists.
        this(context, 0);
    }

    /**
     * The context is wrapped with the default dialog style and then, if {@link #OVERLAY_ATTR}
     * resolves in the current theme, with that overlay theme. A {@code themeResId} of 0 is
     * replaced by the same overlay theme.
     */
    public MaterialAlertDialogBuilder(@NonNull Context context, int themeResId) {
        // wrapContext and resolveThemeId run before super, so they can only use the caller's
        // context, and both look up OVERLAY_ATTR there.
        super(wrapContext(context), resolveThemeId(context, themeResId));
        // Every lookup below goes through the context from b(), not through the caller's context.
        Context internalContext = b();
        Resources.Theme theme = internalContext.getTheme();

        insets = DialogUtils.resolveInsets(internalContext, DEFAULT_THEME_ATTR, DEFAULT_STYLE_RES);
        // The color is read from a theme attribute; the canonical name of the runtime class, a
        // subclass's included, is passed along with it.
        int color = s_2.c(
                internalContext,
                V2.a_2.c_2.o3,
                getClass().getCanonicalName());
        j_2 defaultBackgroundShape = new j_2(
                internalContext, null, DEFAULT_THEME_ATTR, DEFAULT_STYLE_RES);
        defaultBackgroundShape.Z(internalContext);
        // ColorStateList.valueOf gives the same single color for every state.
        defaultBackgroundShape.o0(ColorStateList.valueOf(color));

        // android.R.attr.dialogCornerRadius exists from API 28, so below that k0 is never called.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue value = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
            // getDimension scales by display density: 2dp at density 3.0 gives 6.0 px.
            float dimension = value.getDimension(b().getResources().getDisplayMetrics());
            // Applied only when the attribute resolved to a dimension that is not negative. An
            // unresolved attribute leaves type as TYPE_NULL, so k0 is skipped.
            if (value.type == TypedValue.TYPE_DIMENSION && dimension >= 0) {
                defaultBackgroundShape.k0(dimension);
            }
        }

        // This is what getBackground returns until setBackground replaces it.
        this.background = defaultBackgroundShape;
    }

    /**
     * Wraps twice when an overlay exists: first with DEFAULT_THEME_ATTR and DEFAULT_STYLE_RES,
     * then in m.c_2 with the overlay id. With no overlay, the first wrapper is returned alone.
     */
    public static Context wrapContext(@NonNull Context context) {
        int materialAlertDialogThemeOverlay = getDefaultThemeId(context);
        Context wrappedTheme =
                ThemeAttrs.wrapWithTheme(
                        context, null, DEFAULT_THEME_ATTR, DEFAULT_STYLE_RES);
        if (materialAlertDialogThemeOverlay == 0) {
            return wrappedTheme;
        } else {
            return new m.c_2(wrappedTheme, materialAlertDialogThemeOverlay);
        }
    }

    public static int getDefaultThemeId(@NonNull Context context) {
        TypedValue outValue = ThemeUtils.resolveAttribute(context, OVERLAY_ATTR);
        // 0 stands for no overlay; otherwise the raw data of the resolved value is returned
        // without checking its type.
        return outValue == null ? 0 : outValue.data;
    }

    @Nullable
    public Drawable getBackground() {
        return background;
    }

    /**
     * Stores the drawable as given, without copying it; a() reads this field when it runs.
     */
    @NonNull
    public MaterialAlertDialogBuilder setBackground(@Nullable Drawable background) {
        this.background = background;
        return this;
    }

    /**
     * Start is left in left-to-right layout and right in right-to-left, because insets holds
     * physical sides. The direction is read when the method runs, from the context of b(). For
     * example, setInsetStart(16) under RTL sets insets.right to 16 and leaves left alone.
     */
    @NonNull
    public MaterialAlertDialogBuilder setInsetStart(@V_2 int start) {
        boolean isLayoutDirectionRTL =
                b()
                        .getResources()
                        .getConfiguration()
                        .getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;

        if (isLayoutDirectionRTL) {
            insets.right = start;
        } else {
            insets.left = start;
        }

        return this;
    }

    /**
     * Mirror of setInsetStart: end is right in left-to-right layout and left in right-to-left.
     */
    @NonNull
    public MaterialAlertDialogBuilder setInsetEnd(@V_2 int end) {
        boolean isLayoutDirectionRTL =
                b()
                        .getResources()
                        .getConfiguration()
                        .getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;

        if (isLayoutDirectionRTL) {
            insets.left = end;
        } else {
            insets.right = end;
        }

        return this;
    }

    /**
     * Top and bottom do not depend on layout direction, so they are written straight into insets.
     */
    @NonNull
    public MaterialAlertDialogBuilder setInsetTop(@V_2 int top) {
        insets.top = top;
        return this;
    }

    @NonNull
    public MaterialAlertDialogBuilder setInsetBottom(@V_2 int bottom) {
        insets.bottom = bottom;
        return this;
    }

    /**
     * Finishes the dialog returned by super.a(); background and insets take effect only here, so
     * set them before calling. Their ints are copied into the InsetDrawable and the touch
     * listener, so later changes do not reach a dialog already returned. A later call to a() picks
     * up the new values.
     */
    @NonNull
    @Override
    public AlertDialog a() {
        final AlertDialog dialog = super.a();

        final Window window = dialog.getWindow();
        final View decorView = window.getDecorView();

        // A shape drawable background takes a value from the decor view; the window
        // background is the background inset by the dialog insets.
        if (background instanceof j_2) {
            ((j_2) background).n0(H0_2.T(decorView));
        }
        // The window background becomes the background drawn inside the insets: with insets (24,
        // 80, 24, 80) it starts 24 px from the left and 80 px from the top of the window.
        window.setBackgroundDrawable(DialogUtils.createInsetDrawable(background, insets));

        // The listener keeps only insets.left and insets.top, which it adds to the content view's
        // position to decide which touches fall outside the content.
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, insets));

        return dialog;
    }

    // ----------- overriding super methods to return MaterialAlertDialogBuilder ----

    @NonNull
    @Override
    public MaterialAlertDialogBuilder G(@Nullable Cursor cursor, int checkedItem, @NonNull String labelColumn, @Nullable DialogInterface.OnClickListener listener) {
        // Each override from here to the end only calls the superclass method and casts its
        // result. A chain such as builder.n(text).setInsetTop(8) therefore keeps this type and
        // reaches the methods declared in this class.
        return (MaterialAlertDialogBuilder) super.G(cursor, checkedItem, labelColumn, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder H(@Nullable ListAdapter adapter, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.H(adapter, checkedItem, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder I(@Nullable CharSequence[] items, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.I(items, checkedItem, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder J(@f0_2 int textId) {
        return (MaterialAlertDialogBuilder) super.J(textId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder K(@Nullable CharSequence text) {
        return (MaterialAlertDialogBuilder) super.K(text);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder L(int resId) {
        return (MaterialAlertDialogBuilder) super.L(resId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder M(@Nullable View view) {
        return (MaterialAlertDialogBuilder) super.M(view);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder c(@Nullable ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.c(adapter, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder d(boolean cancelable) {
        return (MaterialAlertDialogBuilder) super.d(cancelable);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder e(@Nullable Cursor cursor, @Nullable DialogInterface.OnClickListener listener, @NonNull String labelColumn) {
        return (MaterialAlertDialogBuilder) super.e(cursor, listener, labelColumn);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder f(@Nullable View view) {
        return (MaterialAlertDialogBuilder) super.f(view);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder g(@v_2 int resId) {
        return (MaterialAlertDialogBuilder) super.g(resId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder h(@Nullable Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.h(drawable);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder i(@f_2 int attrId) {
        return (MaterialAlertDialogBuilder) super.i(attrId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder k(@e_2 int itemsId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.k(itemsId, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder l(@Nullable CharSequence[] items, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.l(items, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder m(@f0_2 int textId) {
        return (MaterialAlertDialogBuilder) super.m(textId);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder n(@Nullable CharSequence text) {
        return (MaterialAlertDialogBuilder) super.n(text);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder o(@e_2 int itemsId, @Nullable boolean[] checkedItems, @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialAlertDialogBuilder) super.o(itemsId, checkedItems, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder p(@Nullable Cursor cursor, @NonNull String isCheckedColumn, @NonNull String labelColumn, @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialAlertDialogBuilder) super.p(cursor, isCheckedColumn, labelColumn, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder q(@Nullable CharSequence[] items, @Nullable boolean[] checkedItems, @Nullable DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialAlertDialogBuilder) super.q(items, checkedItems, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder r(@f0_2 int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.r(textId, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder s(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.s(text, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder t(@Nullable Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.t(drawable);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder u(@f0_2 int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.u(textId, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder v(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.v(text, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder w(@Nullable Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.w(drawable);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder x(@Nullable DialogInterface.OnCancelListener listener) {
        return (MaterialAlertDialogBuilder) super.x(listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder y(@Nullable DialogInterface.OnDismissListener listener) {
        return (MaterialAlertDialogBuilder) super.y(listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder z(@Nullable AdapterView.OnItemSelectedListener listener) {
        return (MaterialAlertDialogBuilder) super.z(listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder A(@Nullable DialogInterface.OnKeyListener listener) {
        return (MaterialAlertDialogBuilder) super.A(listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder B(@f0_2 int textId, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.B(textId, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder C(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.C(text, listener);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder D(@Nullable Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.D(drawable);
    }

    @NonNull
    @Override
    public MaterialAlertDialogBuilder F(@e_2 int itemsId, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        // Last of the casting overrides; any superclass method without an override here returns
        // the superclass type, so inset and background setters must come before such a call in a
        // chain.
        return (MaterialAlertDialogBuilder) super.F(itemsId, checkedItem, listener);
    }
}
