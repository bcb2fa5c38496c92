/*
 * Turns a bitmap into an oval drawable, first scaling it when its width differs from the requested
 * size.
 */
package com.xiaomi.jr.account;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

class AvatarUtils {

    public AvatarUtils() {
    }

    public static Drawable createAvatar(Bitmap bitmap, int width) {
        Shape shape = new OvalShape();
        shape.resize(bitmap.getWidth(), bitmap.getHeight());
        Bitmap mask = scaleAvatar(bitmap, width);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // The scaled bitmap paints the oval as a shader; CLAMP repeats edge pixels wherever the
        // shape reaches past the bitmap.
        drawable.getPaint().setShader(new BitmapShader(mask,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        drawable.setBounds(0, 0, mask.getWidth(), mask.getHeight());
        drawable.setIntrinsicWidth(mask.getWidth());
        drawable.setIntrinsicHeight(mask.getHeight());
        return drawable;
    }

    private static Bitmap scaleAvatar(Bitmap avatar, int width) {
        // Only the width is compared: 200x150 with width 120 becomes 120x120, but 120x150 stays
        // 120x150.
        if (avatar.getWidth() != width) {
            avatar = Bitmap.createScaledBitmap(avatar, width, width, true);
        }
        return avatar;
    }
}
