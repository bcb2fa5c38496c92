/*
 * Static helpers for the ID card verifier. They crop a bitmap to a rounded rectangle, turn a card
 * quality result into a user-facing message, load the "meg_idcard" asset as bytes, and show an
 * error toast that is also reported through VerifyStatUtils. The only link between helpers is
 * showToast: its int overload resolves the resource and delegates to the String one.
 */
package com.xiaomi.jr.idcardverifier.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.xiaomi.jr.common.utils.FileUtils;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.idcardverifier.AppResources;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class VerifyUtils {

    public static Bitmap clipToRoundRectBitmap(Bitmap bitmap, int width, int height, int radius) {
        Drawable drawable = new BitmapDrawable(bitmap);
        // The output is always width by height, and the source is stretched to fill it whatever
        // its own aspect ratio.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF outerRectangle = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // This rounded rectangle acts only as a mask; its red never shows, because SRC_IN keeps
        // the source pixels and takes only the destination's alpha.
        canvas.drawRoundRect(outerRectangle, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, width, height);
        // The layer collects the bitmap drawing. On restore it is composited with the paint's
        // SRC_IN mode, so only pixels inside the rounded rectangle survive and the corners stay
        // transparent.
        canvas.saveLayer(outerRectangle, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();
        return output;
    }

    public static String faceppError2HumanStr(Context context, IDCardQualityResult.IDCardResultType error,
                                              IDCardAttr.IDCardSide side) {
        // error must not be null, because switching on a null enum throws NullPointerException;
        // any result type not listed returns null.
        switch (error) {
            case IDCARD_QUALITY_FAILED_CONVERT:
                return context.getString(AppResources.string.verify_scan_failed_type_tilt);
            case IDCARD_QUALITY_FAILED_HAVEHIGHLIGHT:
                return context.getString(AppResources.string.verify_scan_failed_type_specular_high_light);
            case IDCARD_QUALITY_FAILED_HAVESHADOW:
                return context.getString(AppResources.string.verify_scan_failed_type_shadow);
            case IDCARD_QUALITY_FAILED_NEEDBACK:
                return context.getString(AppResources.string.verify_scan_failed_type_wrong_side_back);
            case IDCARD_QUALITY_FAILED_NEEDFRONT:
                return context.getString(AppResources.string.verify_scan_failed_type_wrong_side_front);
            case IDCARD_QUALITY_FAILED_NOTCLEAR:
                return context.getString(AppResources.string.verify_scan_failed_type_blur);
            case IDCARD_QUALITY_FAILED_NOTIDCARD:
                return context.getString(AppResources.string.verify_scan_failed_type_no_id);
            case IDCARD_QUALITY_FAILED_OCCLUDE:
                return context.getString(AppResources.string.verify_scan_failed_type_occlude);
            case IDCARD_QUALITY_FAILED_NOTINBOUND:
                return context.getString(AppResources.string.verify_scan_failed_type_outside_the_roi);
            case IDCARD_QUALITY_FAILED_UNKNOWN:
                return context.getString(AppResources.string.verify_scan_failed_type_unknown);
            default:
                return null;
        }
    }

    public static byte[] readModel(Context context) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open("meg_idcard");
            // Reads the whole asset into memory. On IOException the trace is printed and null is
            // returned, so callers must handle a null result.
            return FileUtils.readStreamAsBytes(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after either return, so the stream is released on success and on failure alike.
            Utils.closeSafely(stream);
        }
    }

    public static void showToast(Context context, int res) {
        showToast(context, context.getString(res));
    }

    public static void showToast(Context context, String toast) {
        Utils.showToast(context.getApplicationContext(), toast, Toast.LENGTH_LONG);
        Map<String, String> params = new HashMap<String, String>();
        params.put("desc", toast);
        // Each toast also records an AppExpose event titled by stat_toast_error, with the text
        // under "desc". The new map lets VerifyStatUtils merge the shared params into it without
        // touching any other map.
        VerifyStatUtils.stat(AppResources.string.stat_toast_error, params);
    }
}
