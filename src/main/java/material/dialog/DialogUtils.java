/*
 * Works out the dialog background insets from the theme and wraps a drawable in them.
 * resolveInsets reads four dimensions, each with a dimension-resource fallback. It then swaps left
 * and right for right-to-left layout, so the Rect holds physical sides. createInsetDrawable turns
 * such a Rect into an InsetDrawable. MaterialAlertDialogBuilder calls resolveInsets in its
 * constructor and createInsetDrawable when it sets the window background.
 */
package material.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.RestrictTo;

import com.google.android.material.internal.p_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.annotations2.f_2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogUtils {

    @NonNull
    public static Rect resolveInsets(
            @NonNull Context context,
            @f_2 int defaultThemeAttr,
            int defaultStyleRes) {
        // noinspection RestrictedApi
        final int[] styleableAttrs = V2.a_2.o_2.Nk;
        TypedArray attributes =
                p_2.j(context, null, styleableAttrs, defaultThemeAttr, defaultStyleRes);

        // Each side takes the theme value when one is set and otherwise its own dimension
        // resource.
        int insetLeft =
                attributes.getDimensionPixelSize(
                        V2.a_2.o_2.Qk,
                        context.getResources().getDimensionPixelSize(V2.a_2.f_2.T5));
        int insetTop =
                attributes.getDimensionPixelSize(
                        V2.a_2.o_2.Rk,
                        context.getResources().getDimensionPixelSize(V2.a_2.f_2.U5));
        int insetRight =
                attributes.getDimensionPixelSize(
                        V2.a_2.o_2.Pk,
                        context.getResources().getDimensionPixelSize(V2.a_2.f_2.S5));
        int insetBottom =
                attributes.getDimensionPixelSize(
                        V2.a_2.o_2.Ok,
                        context.getResources().getDimensionPixelSize(V2.a_2.f_2.R5));

        // Recycled only after all four reads, since the TypedArray must not be used after this.
        attributes.recycle();
        // Right-to-left swaps the two sides so that left and right stay physical: left 24 and
        // right 8 from the theme give Rect(8, top, 24, bottom).
        boolean isRTL = context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        if (isRTL) {
            int tmp = insetLeft;
            insetLeft = insetRight;
            insetRight = tmp;
        }
        return new Rect(insetLeft, insetTop, insetRight, insetBottom);
    }

    @NonNull
    public static InsetDrawable createInsetDrawable(@Nullable Drawable backgroundDrawable, @NonNull Rect insets) {
        // The insets are passed as plain ints, so later changes to the Rect do not affect the
        // returned drawable.
        return new InsetDrawable(backgroundDrawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
