/*
 * Drawing request tagged with payload bytes {-95, 7} that carries a bitmap together with its
 * on-screen position and size, all copied from a PicBitmap. The FieldSpec offsets set the field
 * order as x 0, y 1, width 2, height 3 and bitmap 4, which differs from the declaration order;
 * each coordinate is a two-byte Int16Codec field.
 */
package app.device4;

import android.graphics.Bitmap;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockB;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.BitmapCodec;
import codec.Int16Codec;
import lcd.PicBitmap;

@TypeMapping(payload = {-95, 7}, target = DisplayBlockB.class)
public class BitmapPicture extends BaseRequest2 {
    @FieldSpec(label = "图片", length = 1024, offset = 4, type = BitmapCodec.class)
    public Bitmap bitmap;
    @FieldSpec(label = "图片高度", length = 2, offset = 3, slot = 2, type = Int16Codec.class)
    public int height;
    @FieldSpec(label = "图片宽度", length = 2, offset = 2, slot = 2, type = Int16Codec.class)
    public int width;
    @FieldSpec(label = "X坐标", length = 2, offset = 0, slot = 2, type = Int16Codec.class)
    public int x;
    @FieldSpec(label = "Y坐标", length = 2, offset = 1, slot = 2, type = Int16Codec.class)
    public int y;

    // Reads the position, size and bitmap from picBitmap once; the request does not follow later
    // changes to picBitmap.
    public BitmapPicture(PicBitmap picBitmap) {
        this.x = picBitmap.getPosition().getX();
        this.y = picBitmap.getPosition().getY();
        this.width = picBitmap.getWidth();
        this.height = picBitmap.getHeight();
        this.bitmap = picBitmap.getBitmap();
    }
}
