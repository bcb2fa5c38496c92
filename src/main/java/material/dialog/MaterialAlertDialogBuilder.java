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
import app.annotations2.O_2;
import app.annotations2.Q_2;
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
     * The default style attribute and DEFAULT_STYLE_RES are used together for the wrapped context,
     * the insets and the default background.
     */
    @f_2
    public static final int DEFAULT_THEME_ATTR = V2.a_2.c_2.L;

    @g0_2
    public static final int DEFAULT_STYLE_RES = V2.a_2.n_2.w4;

    /**
     * Its resolved data is taken as the overlay theme id. If it does not resolve, that id is 0.
     */
    @f_2
    public static final int OVERLAY_ATTR = V2.a_2.c_2.Fa;

    /**
     * Changed by the setInset* methods and read only in a(), so changes made after a() do not
     * reach a dialog that is already built.
     */
    @O_2
    @r_2
    public final Rect insets;

    /**
     * Can be set to null through setBackground.
     */
    @Q_2
    public Drawable background;

    /**
     * A nonzero id passes through unchanged. The fallback can still give 0 when OVERLAY_ATTR does
     * not resolve in the context's theme.
     */
    public static int resolveThemeId(@O_2 Context context, int themeResId) {
        if (themeResId == 0) {
            // A theme resource ID of 0 falls back to the overlay theme of the current theme.
            themeResId = getDefaultThemeId(context);
        }

        return themeResId;
    }

    public MaterialAlertDialogBuilder(@O_2 Context context) {
        this(context, 0);
    }

    /**
     * The context is wrapped with the default dialog style and then, if {@link #OVERLAY_ATTR}
     * resolves in the current theme, with that overlay theme. A {@code themeResId} of 0 is
     * replaced by the same overlay theme.
     */
    public MaterialAlertDialogBuilder(@O_2 Context context, int themeResId) {
        // Both arguments resolve OVERLAY_ATTR against the caller's unwrapped context, so the
        // overlay id is looked up twice from the same theme.
        super(wrapContext(context), resolveThemeId(context, themeResId));
        Context internalContext = b();
        Resources.Theme theme = internalContext.getTheme();

        // The insets are resolved once, here. DialogUtils has already swapped left and right for
        // RTL.
        insets = DialogUtils.resolveInsets(internalContext, DEFAULT_THEME_ATTR, DEFAULT_STYLE_RES);
        int color = s_2.c(
                internalContext,
                V2.a_2.c_2.o3,
                getClass().getCanonicalName());
        // The default background uses the same default style attribute and style resource as the
        // insets.
        j_2 defaultBackgroundShape = new j_2(
                internalContext, null, DEFAULT_THEME_ATTR, DEFAULT_STYLE_RES);
        defaultBackgroundShape.Z(internalContext);
        defaultBackgroundShape.o0(ColorStateList.valueOf(color));

        // dialogCornerRadius exists in the platform only from API 28, so on earlier versions k0 is
        // never called here.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue value = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
            float dimension = value.getDimension(b().getResources().getDisplayMetrics());
            // The radius is applied only when the attribute resolves to a dimension of zero or
            // more. Otherwise k0 is not called.
            if (value.type == TypedValue.TYPE_DIMENSION && dimension >= 0) {
                defaultBackgroundShape.k0(dimension);
            }
        }

        // This is only the default. setBackground can replace it with another drawable, or with
        // null, before a().
        this.background = defaultBackgroundShape;
    }

    /**
     * DEFAULT_STYLE_RES is applied through DEFAULT_THEME_ATTR first. The overlay id from
     * OVERLAY_ATTR is added on top only when it is nonzero.
     */
    public static Context wrapContext(@O_2 Context context) {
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

    /**
     * Returns the resolved data of OVERLAY_ATTR as a theme id, or 0 when the attribute does not
     * resolve.
     */
    public static int getDefaultThemeId(@O_2 Context context) {
        TypedValue outValue = ThemeUtils.resolveAttribute(context, OVERLAY_ATTR);
        return outValue == null ? 0 : outValue.data;
    }

    @Q_2
    public Drawable getBackground() {
        return background;
    }

    @O_2
    public MaterialAlertDialogBuilder setBackground(@Q_2 Drawable background) {
        this.background = background;
        return this;
    }

    @O_2
    public MaterialAlertDialogBuilder setInsetStart(@V_2 int start) {
        boolean isLayoutDirectionRTL =
                b()
                        .getResources()
                        .getConfiguration()
                        .getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;

        if (isLayoutDirectionRTL) {
            insets.left = start;
        } else {
            insets.right = start;
        }

        return this;
    }

    @O_2
    public MaterialAlertDialogBuilder setInsetEnd(@V_2 int end) {
        boolean isLayoutDirectionRTL =
                b()
                        .getResources()
                        .getConfiguration()
                        .getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;

        if (isLayoutDirectionRTL) {
            insets.right = end;
        } else {
            insets.left = end;
        }

        return this;
    }

    /**
     * Takes a pixel value. Like the other inset setters, it only affects a dialog built by a later
     * a().
     */
    @O_2
    public MaterialAlertDialogBuilder setInsetTop(@V_2 int top) {
        insets.top = top;
        return this;
    }

    @O_2
    public MaterialAlertDialogBuilder setInsetBottom(@V_2 int bottom) {
        insets.bottom = bottom;
        return this;
    }

    @O_2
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
        // The insets are read at this moment. Later setInset* calls leave this dialog unchanged.
        window.setBackgroundDrawable(DialogUtils.createInsetDrawable(background, insets));

        // The listener copies insets.left and insets.top to place the content, the same offsets
        // the InsetDrawable uses. It forwards touches outside the content to the dialog.
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, insets));

        return dialog;
    }

    // ----------- overriding super methods to return MaterialAlertDialogBuilder ----

    @O_2
    @Override
    public MaterialAlertDialogBuilder G(@Q_2 Cursor cursor, int checkedItem, @O_2 String labelColumn, @Q_2 DialogInterface.OnClickListener listener) {
        // Each override below only narrows the return type so chained calls keep this class. The
        // cast holds only while super returns this builder.
        return (MaterialAlertDialogBuilder) super.G(cursor, checkedItem, labelColumn, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder H(@Q_2 ListAdapter adapter, int checkedItem, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.H(adapter, checkedItem, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder I(@Q_2 CharSequence[] items, int checkedItem, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.I(items, checkedItem, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder J(@f0_2 int textId) {
        return (MaterialAlertDialogBuilder) super.J(textId);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder K(@Q_2 CharSequence text) {
        return (MaterialAlertDialogBuilder) super.K(text);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder L(int resId) {
        return (MaterialAlertDialogBuilder) super.L(resId);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder M(@Q_2 View view) {
        return (MaterialAlertDialogBuilder) super.M(view);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder c(@Q_2 ListAdapter adapter, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.c(adapter, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder d(boolean cancelable) {
        return (MaterialAlertDialogBuilder) super.d(cancelable);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder e(@Q_2 Cursor cursor, @Q_2 DialogInterface.OnClickListener listener, @O_2 String labelColumn) {
        return (MaterialAlertDialogBuilder) super.e(cursor, listener, labelColumn);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder f(@Q_2 View view) {
        return (MaterialAlertDialogBuilder) super.f(view);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder g(@v_2 int resId) {
        return (MaterialAlertDialogBuilder) super.g(resId);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder h(@Q_2 Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.h(drawable);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder i(@f_2 int attrId) {
        return (MaterialAlertDialogBuilder) super.i(attrId);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder k(@e_2 int itemsId, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.k(itemsId, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder l(@Q_2 CharSequence[] items, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.l(items, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder m(@f0_2 int textId) {
        return (MaterialAlertDialogBuilder) super.m(textId);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder n(@Q_2 CharSequence text) {
        return (MaterialAlertDialogBuilder) super.n(text);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder o(@e_2 int itemsId, @Q_2 boolean[] checkedItems, @Q_2 DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialAlertDialogBuilder) super.o(itemsId, checkedItems, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder p(@Q_2 Cursor cursor, @O_2 String isCheckedColumn, @O_2 String labelColumn, @Q_2 DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialAlertDialogBuilder) super.p(cursor, isCheckedColumn, labelColumn, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder q(@Q_2 CharSequence[] items, @Q_2 boolean[] checkedItems, @Q_2 DialogInterface.OnMultiChoiceClickListener listener) {
        return (MaterialAlertDialogBuilder) super.q(items, checkedItems, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder r(@f0_2 int textId, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.r(textId, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder s(@Q_2 CharSequence text, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.s(text, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder t(@Q_2 Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.t(drawable);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder u(@f0_2 int textId, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.u(textId, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder v(@Q_2 CharSequence text, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.v(text, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder w(@Q_2 Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.w(drawable);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder x(@Q_2 DialogInterface.OnCancelListener listener) {
        return (MaterialAlertDialogBuilder) super.x(listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder y(@Q_2 DialogInterface.OnDismissListener listener) {
        return (MaterialAlertDialogBuilder) super.y(listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder z(@Q_2 AdapterView.OnItemSelectedListener listener) {
        return (MaterialAlertDialogBuilder) super.z(listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder A(@Q_2 DialogInterface.OnKeyListener listener) {
        return (MaterialAlertDialogBuilder) super.A(listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder B(@f0_2 int textId, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.B(textId, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder C(@Q_2 CharSequence text, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.C(text, listener);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder D(@Q_2 Drawable drawable) {
        return (MaterialAlertDialogBuilder) super.D(drawable);
    }

    @O_2
    @Override
    public MaterialAlertDialogBuilder F(@e_2 int itemsId, int checkedItem, @Q_2 DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.F(itemsId, checkedItem, listener);
    }
}
