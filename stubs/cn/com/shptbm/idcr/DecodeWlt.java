// Stand-in for the native WLT photo decoder (cn.com.shptbm.idcr.DecodeWlt). The WLT compression can't
// be had; it writes the 1024 bytes of the .wlt file as a 32x32 grey PNG (one byte a pixel), so a
// caller gets an image made from its own data. Returns 1 on success, as the native call does.
package cn.com.shptbm.idcr;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DecodeWlt {
    public int Wlt2Bmp(String wltPath, String bmpPath) throws Exception {
        byte[] wlt = Files.readAllBytes(Paths.get(wltPath));
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 1024 && i < wlt.length; i++) {
            int v = wlt[i] & 0xFF;
            bitmap.setPixel(i % 32, i / 32, Color.rgb(v, v, v));
        }
        try (FileOutputStream out = new FileOutputStream(bmpPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return 1;
    }
}
