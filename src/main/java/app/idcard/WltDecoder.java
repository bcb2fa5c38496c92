/*
 * Converts card photo bytes into a Bitmap. A 1024-byte WLT image is written to a temp file,
 * converted by the native DecodeWlt to a PNG and read back, while other bytes decode directly;
 * both results then pass through whitenBackground. The steps share two fixed temp paths, so one
 * decode must finish reading its PNG before the next starts. generateIdCard hands a card record to
 * a fresh IdCardImageGenerator.
 */
package app.idcard;

import bluetooth.reader.BtLog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import cn.com.shptbm.idcr.DecodeWlt;

import model.CardInfo2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WltDecoder {
   /**
    * Any exception from decoding or from whitenBackground is printed and the method returns null.
    */
   public static Bitmap decodeToBitmap(byte[] image) {
      Bitmap bitmap;
      try {
         // 1024 bytes is the raw WLT photo format, which needs native decoding first
         if(image.length == 1024) {
            FileInputStream png = openDecodedPng(image);
            try {
               bitmap = BitmapFactory.decodeStream(png);
            } finally {
               if(png != null) {
                  png.close();
               }
            }
         } else {
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
         }

         bitmap = whitenBackground(bitmap);
      } catch (Exception e) {
         e.printStackTrace();
         bitmap = null;
      }

      return bitmap;
   }

   /**
    * A 1024-byte image only refreshes the temp PNG and returns null, other input is returned
    * unchanged, and a null array reaches the catch and returns null.
    */
   public static byte[] validateImage(byte[] image) {
      try {
         if(image.length == 1024) {
            saveAndDecodeWlt(image);
            return null;
         }
         return image;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The photo files go to the app's own cache folder (java.io.tmpdir on Android), not to shared storage.
   public static void saveAndDecodeWlt(byte[] wltData) {
      String wltPath = System.getProperty("java.io.tmpdir") + "/123.wlt";
      String pngPath = System.getProperty("java.io.tmpdir") + "/123.png";

      try {
         // The old PNG is deleted first so that a failed conversion leaves no file and
         // openDecodedPng returns null rather than an earlier photo.
         new File(pngPath).delete();
         FileOutputStream stream = new FileOutputStream(new File(wltPath));
         try {
            stream.write(wltData);
         } catch (IOException e) {
            e.printStackTrace();
            // A write error skips the conversion, after the finally block closes the stream.
            return;
         } finally {
            stream.close();
         }

         new DecodeWlt().Wlt2Bmp(wltPath, pngPath);
      } catch (FileNotFoundException e) {
         String message = "解码头像失败";
         BtLog.log(message);
         System.out.println(message);
         e.printStackTrace();
      } catch (Throwable e) {
         // any other failure, typically the native decoder being unavailable
         String message = "解码头像失败，不支持64位处理器";
         BtLog.log(message);
         System.out.println(message);
         e.printStackTrace();
      }
   }

   /**
    * The caller must close the returned stream, and null means the conversion produced no PNG.
    */
   public static FileInputStream openDecodedPng(byte[] wltData) {
      saveAndDecodeWlt(wltData);

      FileInputStream stream;
      try {
         stream = new FileInputStream(System.getProperty("java.io.tmpdir") + "/123.png");
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         stream = null;
      }

      return stream;
   }

   public static Bitmap whitenBackground(Bitmap source) {
      // Builds a separate bitmap pixel by pixel and only reads from the source.
      Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      int width = source.getWidth();
      int height = source.getHeight();

      for(int y = 0; y < height; ++y) {
         for(int x = 0; x < width; ++x) {
            int pixel = source.getPixel(x, y);
            int green = Color.green(pixel);
            int red = Color.red(pixel);
            int blue = Color.blue(pixel);
            int alpha = Color.alpha(pixel);
            // near-white pixels become transparent
            if(green >= 225 && red >= 225 && blue >= 225) {
               alpha = 0;
            }

            result.setPixel(x, y, Color.argb(alpha, red, green, blue));
         }
      }

      return result;
   }

   public static Object generateIdCard(Activity activity, CardInfo2 cardInfo) {
      return (new IdCardImageGenerator(activity)).generateCards(cardInfo);
   }
}
