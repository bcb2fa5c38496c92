/*
 * Static helpers for Android bitmaps: converting between Bitmap, Base64 text and JPEG bytes;
 * decoding files at a reduced sample size; pixel edits such as grayscale, binarizing, brightness,
 * alpha and white-border cropping; matrix scaling, resizing and skewing; and saving to disk. The
 * methods share no state. The scale, resize, compress and skew helpers recycle the input bitmap
 * when they return a different object, so callers must not use the argument afterward. The
 * pixel-edit helpers leave the input unchanged and return a new bitmap. Methods that catch
 * IOException print it and carry on.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * base64 to Bitmap
     *
     * @param imgstr
     * @return
     */
    public static Bitmap decodeBase64ToBitmap(String imgstr) {
        // Base64.decode throws IllegalArgumentException on malformed text; if the bytes are not a
        // decodable image, decodeByteArray returns null rather than throwing.
        byte[] bb = Base64.decode(imgstr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bb, 0, bb.length);
    }

    /**
     * toGrayscale
     *
     * @param bmpOriginal
     * @return
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // RGB_565 has no alpha channel, so any transparency in the source is lost; the
        // zero-saturation colour matrix turns every drawn pixel gray.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * bitmap to base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        // Stays null when bitmap is null or an IOException occurs, so callers get null rather than
        // an empty string.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still returns
                // the encoded JPEG here and the second close in finally has no effect.
                byte[] bitmapBytes = baos.toByteArray();
                // With DEFAULT flags the encoded text is wrapped with line breaks, which the
                // DEFAULT decoding in decodeBase64ToBitmap accepts.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Bitmap to byte[]
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bitmapToByteArray(Bitmap bmp, int needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Always encodes as JPEG at quality 100, so transparency is dropped and the bytes are
        // lossy; bmp itself is left as it is.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();

        return result;
    }

    /**
     * byte[] to Bitmap
     *
     * @param data
     * @return
     */
    public static Bitmap byteArrayToBitmap(byte[] data) {
        // Throws NullPointerException on null data and returns null when the bytes are not an
        // image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Finds the bounding box of pixels that are not exactly opaque white, widens it by margin on
     * each side within the image, and returns that region as a new bitmap. Any pixel other than
     * 0xFFFFFFFF counts as content, including fully transparent and near-white ones. Example: on a
     * 100x80 image with content in columns 10..60 and rows 5..70, margin 8 gives left 2, top 0,
     * right 68, bottom 78, so a 67x79 crop.
     */
    public static Bitmap cropToContent(Bitmap bitmap, int margin) {
        int rawHeight = bitmap.getHeight();
        int rawWidth = bitmap.getWidth();
        int top = 0, bottom = 0;
        int left = 0, right = 0;
        // One buffer sized to the longer side serves both the row scans, which fill rawWidth
        // entries, and the column scans, which fill rawHeight entries.
        int max = rawWidth > rawHeight ? rawWidth : rawHeight;
        int[] grey = new int[max];
        // Top scan: the first row from the top that holds content sets top; if no row does, top
        // stays 0.
        for (int i = 0; i < rawHeight; i++) {
            boolean isHasGrey = false;
            bitmap.getPixels(grey, 0, rawWidth, 0, i, rawWidth, 1);
            for (int a = 0; a < rawWidth; a++) {
                int gray = grey[a];
                if (gray != Color.WHITE) {
                    isHasGrey = true;
                    top = i;
                    break;
                }
            }
            if (isHasGrey) {
                break;
            }
        }
        // Bottom scan mirrors it from the last row upward; an all-white image leaves bottom at 0.
        for (int i = rawHeight - 1; i >= 0; i--) {
            boolean isHasGrey = false;
            bitmap.getPixels(grey, 0, rawWidth, 0, i, rawWidth, 1);
            for (int a = 0; a < rawWidth; a++) {
                int gray = grey[a];
                if (gray != Color.WHITE) {
                    isHasGrey = true;
                    bottom = i;
                    break;
                }
            }
            if (isHasGrey) {
                break;
            }
        }
        grey = new int[max];
        for (int i = 0; i < rawWidth; i++) {
            boolean isHasGrey = false;
            // Stride 1 with width 1 reads one column of rawHeight pixels into consecutive slots of
            // grey.
            bitmap.getPixels(grey, 0, 1, i, 0, 1, rawHeight);
            for (int a = 0; a < rawHeight; a++) {
                int gray = grey[a];
                if (gray != Color.WHITE) {
                    isHasGrey = true;
                    left = i;
                    break;
                }
            }
            if (isHasGrey) {
                break;
            }
        }
        // Right scan walks columns from the right edge inward; when nothing is found, right stays
        // 0.
        for (int i = rawWidth - 1; i > 0; i--) {
            boolean isHasGrey = false;
            bitmap.getPixels(grey, 0, 1, i, 0, 1, rawHeight);
            for (int a = 0; a < rawHeight; a++) {
                int gray = grey[a];
                if (gray != Color.WHITE) {
                    isHasGrey = true;
                    right = i;
                    break;
                }
            }
            if (isHasGrey) {
                break;
            }
        }
        // A negative margin is treated as zero, so it can never shrink the box.
        if (margin < 0) {
            margin = 0;
        }
        // Each edge moves outward by margin but is clamped to the image, so left and top never go
        // below 0 and right and bottom never pass the last column and row.
        left = left - margin > 0 ? left - margin : 0;
        top = top - margin > 0 ? top - margin : 0;
        right = right + margin > rawWidth - 1 ? rawWidth - 1 : right + margin;
        bottom = bottom + margin > rawHeight - 1 ? rawHeight - 1 : bottom + margin;


        // The crop spans columns left to right and rows top to bottom, both inclusive, so each
        // side is at least one pixel, even for an all-white image.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Decodes the file twice: first bounds only, to read its size without allocating pixels, then
     * again with a sample size taken from the smaller of the two rounded size ratios.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int width, int height) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.decodeFile(filePath, options);
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;

        //计算inSampleSize
        int sampleSize = 1;
        // Downsamples only when either side exceeds the target. Example: a 4000x3000 photo for
        // 1000x1000 gives ratios 4 and 3, so sampleSize is 3, keeping the axis with more detail;
        // the platform decoder may round it down to a power of two. An unreadable file reports
        // size -1, so sampleSize stays 1 and the second decode returns null.
        if (photoWidth > width || photoHeight > height) {
            int widthRatio = Math.round((float) photoWidth / (float) width);
            int heightRatio = Math.round((float) photoHeight / (float) height);
            sampleSize = Math.min(widthRatio, heightRatio);
        }
        //根据计算的inSampleSize再次解析图片
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Reports the memory reserved for the pixels, which can exceed what the current dimensions
     * need when the bitmap reuses a larger buffer.
     */
    public static int getAllocatedBytes(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /**
     * Returns a new ARGB_8888 bitmap in which every pixel's alpha is set to number percent,
     * keeping RGB and discarding the original alpha.
     */
    public static Bitmap setAlpha(Bitmap sourceImg, int number) {
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());//获得图片的ARGB值
        // Converts the percentage to 0..255 with integer division: 50 gives 12750/100 = 127, and
        // 100 gives 255.
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);//修改最高2位的值
        }
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        return sourceImg;
    }

    /**
     * Produces a black-and-white copy: each pixel's luminance, weighted 0.3 red, 0.59 green and
     * 0.11 blue, is compared with 95, and the original alpha is kept.
     */
    public static Bitmap binarize(Bitmap bmIn) {
        int ww, hh, redValue, greenValue, blueValue, grayValue, alpha;
        ww = bmIn.getWidth();
        hh = bmIn.getHeight();

        // Pixels are read from and written to a mutable ARGB_8888 copy, so the input bitmap is not
        // changed.
        Bitmap bmOut = bmIn.copy(Bitmap.Config.ARGB_8888, true);
        for (int w = 0; w < ww; w++) {
            for (int h = 0; h < hh; h++) {
                int color = bmOut.getPixel(w, h);
                alpha = color & 0xFF000000;
                redValue = (color & 0x00FF0000) >> 16;
                greenValue = (color & 0x0000FF00) >> 8;
                blueValue = color & 0x000000FF;
                grayValue = (int) ((float) redValue * 0.3 + (float) greenValue * 0.59 + (float) blueValue * 0.11);

                // Example: pure red (255,0,0) gives 76, which is at most 95, so it becomes black;
                // light gray (200,200,200) gives about 200 and becomes white.
                if (grayValue <= 95) {
                    grayValue = 0;
                } else grayValue = 255;
                int temp = alpha | (grayValue << 16) | (grayValue << 8) | grayValue;
                bmOut.setPixel(w, h, temp);
            }
        }
        return bmOut;
    }

    /**
     * Brightens a copy by scaling each colour channel by 1.1 and adding 30, capped at 255; alpha
     * is kept.
     */
    public static Bitmap adjustBrightness(Bitmap bmIn) {
        int ww, hh, redValue, greenValue, blueValue, alpha;
        ww = bmIn.getWidth();
        hh = bmIn.getHeight();
        Bitmap bmOut = bmIn.copy(Bitmap.Config.ARGB_8888, true);
        for (int w = 0; w < ww; w++) {
            for (int h = 0; h < hh; h++) {
                int color = bmIn.getPixel(w, h);
                alpha = color & 0xFF000000;
                redValue = (color & 0x00FF0000) >> 16;
                greenValue = (color & 0x0000FF00) >> 8;
                blueValue = color & 0x000000FF;

                // Compound assignment truncates back to int: 100 becomes 110 and then 140, while
                // 210 becomes 231, then 261, and is clamped to 255.
                redValue *= 1.1;
                redValue += 30;
                greenValue *= 1.1;
                greenValue += 30;
                blueValue *= 1.1;
                blueValue += 30;

                redValue = redValue >= 255 ? 255 : redValue;
                greenValue = greenValue >= 255 ? 255 : greenValue;
                blueValue = blueValue >= 255 ? 255 : blueValue;

                int temp = alpha | (redValue << 16) | (greenValue << 8) | blueValue;
                bmOut.setPixel(w, h, temp);
            }
        }
        return bmOut;
    }

    /**
     * Returns null when the asset cannot be opened; otherwise the caller owns the stream and must
     * close it.
     */
    public static InputStream openAssetStream(Context context, String filePath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Writes bit to fileName, replacing any existing file, with PNG or JPEG chosen from the name;
     * errors are printed, not thrown, so the caller cannot tell whether the file was written.
     */
    public static void saveBitmap(Bitmap bit, String fileName, int quality) {
        try {
            //输出文件地址
            File file = new File(fileName);

            //如果文件已经存在则删除原文件
            if (file.exists()) {
                file.delete();
            }
            //输出流
            FileOutputStream out = new FileOutputStream(file);

            //压缩文件
            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
            // The format comes from the text after the last dot, uppercased: a.png or a.PNG gives
            // PNG, a.jpg gives JPEG. With no dot the whole name is tested, so a name containing
            // png anywhere selects PNG. PNG is lossless and ignores quality.
            if (!fileExt.toUpperCase().contains("PNG")) {
                bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } else {
                bit.compress(Bitmap.CompressFormat.PNG, quality, out);
            }
            out.flush();
            out.close();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Works like saveBitmap but first creates fileDir and any missing parents, then writes
     * fileName inside it, picking the format from fileName the same way.
     */
    public static void saveBitmapToDir(Bitmap bit, String fileDir, String fileName, int quality) {
        File dir = new File(fileDir);  //要保存文件先创建文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            //输出文件地址
            File file = new File(dir.getAbsolutePath() + File.separator + fileName);

            //如果文件已经存在则删除原文件
            if (file.exists()) {
                file.delete();
            }
            //输出流
            FileOutputStream out = new FileOutputStream(file);

            //压缩文件
            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (!fileExt.toUpperCase().contains("PNG")) {
                bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } else {
                bit.compress(Bitmap.CompressFormat.PNG, quality, out);
            }
            out.flush();
            out.close();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * 缩放图片
     *
     * @param bitmap 源位图
     * @param scale  缩放系数，缩放后长宽=原长宽＊系数
     * @return 方法内部已自动释放传入的bitmap对象
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) return null;

        // 获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 取得想要缩放的matrix參數
        Matrix matrix = new Matrix();
        // Scales both axes by the same factor with bilinear filtering; 0.5 turns 400x300 into
        // 200x150.
        matrix.preScale(scale, scale);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // 回收原图
        if (!bitmap.equals(newBitmap) && !bitmap.isRecycled()) {
            // The input is recycled only when createBitmap returned a different object; the
            // platform may return the source itself, for example at scale 1, and it then stays
            // valid.
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 图片修改成新的大小
     *
     * @param bitmap    源位图
     * @param newWidth  新的宽
     * @param newHeight 新的高
     * @return 方法内部已自动释放传入的bitmap对象
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) return null;

        // 获得图片的宽，高
        int oldHeight = bitmap.getHeight();
        int oldWidth = bitmap.getWidth();
        // 计算缩放比例
        // 取得想要缩放的matrix參數
        Matrix matrix = new Matrix();
        // Per-axis factors come from the target size: 200x100 to 100x100 gives 0.5 horizontally
        // and 1.0 vertically, so the aspect ratio is not kept.
        float scaleWidth = ((float) newWidth / oldWidth);
        float scaleHeight = ((float) newHeight / oldHeight);
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        // Same recycling rule as scaleBitmap: the input is freed only if a different bitmap came
        // back.
        if (!bitmap.equals(newBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 压缩图片
     * 将原图片按照宽高指定的压缩系数压缩至新图像，并返回
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Round-trips through JPEG at quality 100 so the size can be read and the image decoded
        // again with a sample size; transparency is lost along the way.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
// 获取这个图片的宽和高，注意此处的bitmap为null
        BitmapFactory.decodeStream(is, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Only the longer side is compared with its target, and the factor truncates: 1600x1200
        // with width 400 gives 4. A square image matches neither branch and keeps factor 1.
        if (w > h && w > width) {
            be = (int) (w / (float) width);
        } else if (w < h && h > height) {
            be = (int) (h / (float) height);
        }
        // Guards against a zero or negative factor, which a non-positive target would produce.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
// 重新读入图片
        is = new ByteArrayInputStream(baos.toByteArray());
        // A fresh stream is needed because the bounds-only pass consumed the first one.
        Bitmap newBitmap = BitmapFactory.decodeStream(is, null, newOpts);
        // Callers must not use the input bitmap after this call, since it is recycled here.
        if (!bitmap.equals(newBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 倾斜图片
     */
    public static Bitmap skewBitmap(Bitmap bitmap) {

        if (bitmap == null) return null;

        // 获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 取得想要缩放的matrix參數
        Matrix matrix = new Matrix();

        // Fixed skew factors shear x by -0.6 of y and y by -0.3 of x; createBitmap sizes the
        // output to the skewed bounds, so a 100x100 input becomes about 160x130.
        matrix.postSkew((float) -0.6, (float) -0.3);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // Input is recycled under the same rule as in scaleBitmap.
        if (!bitmap.equals(newBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }
}
