/*
 * Static helpers for bitmaps, colors and image URLs, with no shared state. createRoundRectPhoto
 * clips a bitmap to a rounded rectangle, calculateGradientColor blends two colors, and
 * getResourceIdParameter turns an image URL into a drawable resource id through
 * convertImageUrlToUri.
 */
package com.xiaomi.jr.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.jr.common.utils.Utils;

public class UIUtils {
    /**
     * Draws an opaque rounded rectangle as a mask, then draws the source with SRC_IN so only
     * pixels inside it remain; the source is scaled to width by height and then recycled, so
     * callers must not use it afterwards.
     */
    public static Bitmap createRoundRectPhoto(Bitmap source, int width, int height, int round) {
        // 创建指定大小的位图
        Bitmap roundConcerImage = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // 创建画布
        RectF rect = new RectF(0, 0, width, height);
        Canvas canvas = new Canvas(roundConcerImage);
        // 清空画布
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        // 创建画笔
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // 使用抗锯齿功能
        paint.setAntiAlias(true);
        // 绘制圆角矩形
        canvas.drawRoundRect(rect, round, round, paint);
        // 创建绘制图片的画笔
        Paint paintImage = new Paint();
        // 设置两张图片相交时的模式
        paintImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 将原始图片画到圆角矩形画布上
        canvas.drawBitmap(source, null, rect, paintImage);
        // 释放原始图片
        source.recycle();
        return roundConcerImage;
    }

    /**
     * Returns 0 for any URL that is not an android.resource URI after conversion, including one
     * with no scheme.
     */
    public static int getResourceIdParameter(Context context, String imageUrl) {
        Uri uri = convertImageUrlToUri(context, imageUrl);
        if (!TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_ANDROID_RESOURCE)) {
            return 0;
        }
        return Utils.getResourceId(context, uri);
    }

    /**
     * Linear blend of each channel, truncated to int; alpha is dropped, so the result is opaque.
     * Example: 0xFF0000 to 0x0000FF at ratio 0.5 gives red 127, green 0, blue 127.
     */
    public static int calculateGradientColor(int startColor, int endColor, float ratio) {
        return Color.rgb(
                (int) (Color.red(startColor) * (1 - ratio) + Color.red(endColor) * ratio),
                (int) (Color.green(startColor) * (1 - ratio) + Color.green(endColor) * ratio),
                (int) (Color.blue(startColor) * (1 - ratio) + Color.blue(endColor) * ratio)
        );
    }

    private static Uri convertImageUrlToUri(Context context, String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        if (TextUtils.equals(uri.getScheme(), "mifi.resource") && TextUtils.equals(uri.getAuthority(), "image")) {
            uri = uri.buildUpon().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).authority(context.getPackageName())
                    .path("drawable" + uri.getPath()).build();
        }
        return uri;
    }
}
