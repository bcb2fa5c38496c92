// Stand-in for Megvii's ID-card scan UI library (com.megvii.idcardlib, not served): its helpers for
// the device UUID sent to the licence server, the detector model, images and failure texts.
package com.megvii.idcardlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class Util {
    /** a UUID made once per install and kept */
    public static String getUUIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("megvii_idcard", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** the quality detector's model from the assets ("idcardmodel"); null when the app holds none */
    public static byte[] readModel(Context context) {
        try (InputStream in = context.getAssets().open("idcardmodel")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** the image as JPEG; empty for none */
    public static byte[] bmp2byteArr(Bitmap bmp) {
        if (bmp == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static String errorType2HumanStr(IDCardQualityResult.IDCardFailedType type, IDCardAttr.IDCardSide side) {
        if (type == null) return "";
        switch (type) {
            case QUALITY_FAILED_TYPE_OUTSIDETHEROI: return "请将身份证放入框内";
            case QUALITY_FAILED_TYPE_BLUR: return "请保持身份证清晰";
            case QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT: return "请避免反光";
            case QUALITY_FAILED_TYPE_SHADOW: return "请避免阴影";
            case QUALITY_FAILED_TYPE_TILT: return "请将身份证摆正";
            case QUALITY_FAILED_TYPE_WRONGSIDE:
                return side == IDCardAttr.IDCardSide.IDCARD_SIDE_BACK ? "请翻到国徽面" : "请翻到人像面";
            default: return "";
        }
    }
}
