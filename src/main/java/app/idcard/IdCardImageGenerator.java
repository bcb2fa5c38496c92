/*
 * Renders both sides of an identity card as JPEG files from a CardInfo2 record. generateCards
 * first copies the record into the public fields with populateFields. It then draws the text and
 * decoded photo over the on.jpg asset and the authority and validity over off.jpg, and writes both
 * into the cache's temp directory. The draw methods read only those fields, so calling them
 * directly requires the fields to be set first, and createBackCard rewrites the validity fields it
 * formats.
 */
package app.idcard;

import common.holder.StatusCode;
import common.holder.TaggedValue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import model.CardInfo2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class IdCardImageGenerator {
   public Activity activity;
   public String name;
   public String gender;
   public String ethnicity;
   public String address;
   public String idNumber;
   public String validFrom;
   public String birthDate;
   public String validTo;
   public String issuingAuthority;
   public byte[] photo;

   public IdCardImageGenerator(Activity activity) {
      this.activity = activity;
   }

   /**
    * Decoded asset bitmaps are immutable, so a mutable ARGB_8888 copy is made before the Canvas
    * draws on it.
    */
   public final Bitmap createFrontCard() throws Exception {
      InputStream in = this.activity.getResources().getAssets().open("on.jpg");
      Bitmap card;
      try {
         card = BitmapFactory.decodeStream(in);
      } finally {
         in.close();
      }
      card = card.copy(Bitmap.Config.ARGB_8888, true);
      Bitmap photoBitmap = WltDecoder.decodeToBitmap(this.photo);
      Canvas canvas = new Canvas(card);
      Paint paint = new Paint();
      // The address wraps at 11 characters per line, at y 340, 388 and 428: 30 characters print as
      // 11, 11 and 8, 15 characters as 11 and 4, and everything past 22 goes onto the third line.
      if(this.address.length() > 22) {
         paint.setTextSize(43.0F);
         canvas.drawText(this.name, (float)187, (float)119, paint);
         paint.setTextSize(34.0F);
         canvas.drawText(this.gender, (float)187, (float)193, paint);
         canvas.drawText(this.ethnicity, (float)375, (float)193, paint);
         canvas.drawText(this.address.substring(0, 11), (float)187, (float)340, paint);
         canvas.drawText(this.address.substring(11, 22), (float)187, (float)388, paint);
         canvas.drawText(this.address.substring(22), (float)187, (float)428, paint);
      } else if(this.address.length() <= 11) {
         paint.setTextSize(43.0F);
         canvas.drawText(this.name, (float)187, (float)119, paint);
         paint.setTextSize(34.0F);
         canvas.drawText(this.gender, (float)187, (float)193, paint);
         canvas.drawText(this.ethnicity, (float)375, (float)193, paint);
         canvas.drawText(this.address, (float)187, (float)340, paint);
      } else {
         paint.setTextSize(43.0F);
         canvas.drawText(this.name, (float)187, (float)119, paint);
         paint.setTextSize(34.0F);
         canvas.drawText(this.gender, (float)187, (float)193, paint);
         canvas.drawText(this.ethnicity, (float)375, (float)193, paint);
         canvas.drawText(this.address.substring(0, 11), (float)187, (float)340, paint);
         canvas.drawText(this.address.substring(11), (float)187, (float)388, paint);
      }

      // birth date comes from the card field, or from the ID number when missing or unparsable
      String year;
      String month;
      String day;
      // The ID number fallback reads characters 6 to 13; when they are 19900102, this gives 1990,
      // 01 and 02, and an eight-character field such as 20000315 splits the same way.
      if(TextUtils.isEmpty(this.birthDate)) {
         year = this.idNumber.substring(6, 10);
         month = this.idNumber.substring(10, 12);
         day = this.idNumber.substring(12, 14);
      } else if(this.birthDate.length() == 8) {
         year = this.birthDate.substring(0, 4);
         month = this.birthDate.substring(4, 6);
         day = this.birthDate.substring(6);
      } else if(this.birthDate.indexOf("年") != -1) {
         String birth = this.birthDate;
         year = birth.substring(0, birth.indexOf("年"));
         birth = this.birthDate;
         month = birth.substring(birth.indexOf("年") + 1, this.birthDate.indexOf("月"));
         birth = this.birthDate;
         day = birth.substring(birth.indexOf("月") + 1, this.birthDate.indexOf("日"));
      } else {
         year = this.idNumber.substring(6, 10);
         month = this.idNumber.substring(10, 12);
         day = this.idNumber.substring(12, 14);
      }

      paint.setTextSize(37.0F);
      canvas.drawText(year, (float)187, (float)266, paint);
      canvas.drawText(month, (float)330, (float)266, paint);
      canvas.drawText(day, (float)415, (float)266, paint);
      paint.setTextSize(45.0F);
      canvas.drawText(this.idNumber, (float)330, (float)525, paint);
      Matrix matrix = new Matrix();
      matrix.setScale((float)600, (float)85, 290.0F, 356.0F);
      // Only the 290 by 356 source region is drawn, stretched three times per side into the 870 by
      // 1068 box starting at (600, 85).
      Rect source = new Rect(0, 0, 290, 356);
      Rect target = new Rect(600, 85, 1470, 1153);
      paint.setAntiAlias(true);
      // Flag value 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, which smooths the enlarged photo.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
      canvas.drawBitmap(photoBitmap, source, target, paint);
      return card;
   }

   /**
    * Returns a TaggedValue with status 0 and a map from cardon and cardoff to the written files,
    * or status -1 with the exception message and no map. populateFields runs outside the try, so
    * its failures propagate to the caller.
    */
   public Object generateCards(CardInfo2 cardInfo) {
      this.populateFields(cardInfo);

      try {
         File directory = new File(this.activity.getCacheDir(), "temp");
         if(!directory.exists()) {
            directory.mkdirs();
         }

         File frontFile = new File(directory, "on.jpg");
         Bitmap bitmap = this.createFrontCard();

         try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(frontFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing sends the failure to the outer catch, which turns it into status -1; the
            // same file names are overwritten on every call.
            throw e;
         }

         File backFile = new File(directory, "off.jpg");
         bitmap = this.createBackCard();

         try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(backFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }

         HashMap cards = new HashMap();
         cards.put("cardon", frontFile);
         cards.put("cardoff", backFile);
         return new TaggedValue(new StatusCode(0, "生成成功"), cards);
      } catch (Exception e) {
         Log.e("IDCardImg", "身份证照片生成报错===========================================");
         return new TaggedValue(new StatusCode(-1, "错误：" + e.getMessage()), null);
      }
   }

   public final Bitmap createBackCard() throws Exception {
      InputStream in = this.activity.getResources().getAssets().open("off.jpg");
      Bitmap card;
      try {
         card = BitmapFactory.decodeStream(in);
      } finally {
         in.close();
      }
      card = card.copy(Bitmap.Config.ARGB_8888, true);
      Canvas canvas = new Canvas(card);
      Paint paint = new Paint();
      paint.setTextSize(33.0F);
      canvas.drawText(this.issuingAuthority, (float)405, (float)457, paint);
      // An eight-digit date is rewritten in the field with dots, so 20200101 becomes 2020.01.01
      // and the drawn range reads 2020.01.01-2030.01.01; a second call sees ten characters and
      // leaves it alone.
      if(this.validFrom.length() == 8) {
         this.validFrom = this.validFrom.substring(0, 4) + "." + this.validFrom.substring(4, 6) + "." + this.validFrom.substring(6);
      }

      if(this.validTo.length() == 8) {
         this.validTo = this.validTo.substring(0, 4) + "." + this.validTo.substring(4, 6) + "." + this.validTo.substring(6);
      }

      paint.setTextSize(32.0F);
      canvas.drawText(this.validFrom + "-" + this.validTo, (float)405, (float)530, paint);
      return card;
   }

   /**
    * The ethnicity loses 族. In the validity string, characters 0 to 7 become validFrom and index 9
    * up to 17 become validTo, so 20200101-20300101 gives 20200101 and 20300101. A shorter tail is
    * taken whole, and a string under 9 characters throws.
    */
   public final void populateFields(CardInfo2 cardInfo) {
      this.name = cardInfo.name;
      this.gender = cardInfo.gender;
      this.ethnicity = cardInfo.nation.replace("族", "");
      this.birthDate = cardInfo.birth;
      this.address = cardInfo.address;
      this.idNumber = cardInfo.idNumber;
      this.issuingAuthority = cardInfo.msg;
      this.validFrom = cardInfo.available.substring(0, 8);
      if(cardInfo.available.length() < 17) {
         this.validTo = cardInfo.available.substring(9, cardInfo.available.length());
      } else {
         this.validTo = cardInfo.available.substring(9, 17);
      }

      this.photo = cardInfo.wltImg;
   }
}
