/*
 * Fills the keypad-layout request from a DataEncryptData: layout mode and key sequence are copied
 * as given, and coordinates come from it too unless it returns null, when the defaultCoordinates
 * table held by every instance is used instead.
 */
package pin;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.pin.KeyCodesHolder;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.ByteCodec;
import pinpad.DataEncryptData;

/**
 * Request bytes 0x1A 0x22 carry a keypad layout: a coordinate block, the mode and a key sequence.
 */
@TypeMapping(payload={0x1A, 0x22},target=KeyCodesHolder.class)
public class PinLayoutCommand extends BaseRequest2
{
    // key coordinates used when the layout gives none
    public final byte[] defaultCoordinates = {
            (byte) 0, (byte) 136, (byte) 1, (byte) 137, (byte) 0, (byte) 145, (byte) 1, (byte) 11, (byte) 1, (byte) 6, (byte) 1, (byte) 137, (byte) 1, (byte) 15, (byte) 1, (byte) 11,
            (byte) 1, (byte) 132, (byte) 1, (byte) 136, (byte) 1, (byte) 140, (byte) 1, (byte) 11, (byte) 2, (byte) 1, (byte) 1, (byte) 136,
            (byte) 0, (byte) 19, (byte) 1, (byte) 128, (byte) 0, (byte) 136, (byte) 1, (byte) 254, (byte) 0, (byte) 145, (byte) 1, (byte) 128, (byte) 1, (byte) 6, (byte) 1, (byte) 254,
            (byte) 1, (byte) 15, (byte) 1, (byte) 128, (byte) 1, (byte) 132, (byte) 1, (byte) 253, (byte) 1, (byte) 140, (byte) 1, (byte) 128,
            (byte) 2, (byte) 1, (byte) 1, (byte) 253, (byte) 0, (byte) 19, (byte) 1, (byte) 245, (byte) 0, (byte) 136, (byte) 2, (byte) 120, (byte) 0, (byte) 153, (byte) 1, (byte) 245,
            (byte) 1, (byte) 14, (byte) 2, (byte) 120, (byte) 1, (byte) 31, (byte) 1, (byte) 245, (byte) 1, (byte) 148, (byte) 2, (byte) 120,
            (byte) 0, (byte) 25, (byte) 2, (byte) 106, (byte) 0, (byte) 136, (byte) 2, (byte) 240, (byte) 0, (byte) 153, (byte) 2, (byte) 106, (byte) 1, (byte) 14, (byte) 2, (byte) 240,
            (byte) 1, (byte) 31, (byte) 2, (byte) 106, (byte) 1, (byte) 148, (byte) 2, (byte) 240,
            (byte) 1, (byte) 165, (byte) 1, (byte) 245, (byte) 2, (byte) 143, (byte) 2, (byte) 90
    };
    @FieldSpec(
            offset = 1,
            length = 1,
            label = "键盘布局模式",
            type = ByteCodec.class,
            slot = 1
    )
    public byte layoutMode;
    // Declared after layoutMode but given offset 0; holds either the caller's coordinates or
    // defaultCoordinates by reference, without copying.
    @FieldSpec(
            offset = 0,
            length = 256,
            label = "坐标数据",
            type = ByteArrayType.class
    )
    public byte[] coordinates;
    // Copied as returned by getKeySequence(), including null.
    @FieldSpec(
            offset = 2,
            length = 15,
            label = "键值序列",
            type = ByteArrayType.class
    )
    public byte[] keySequence;

    // A null keyCode throws NullPointerException at the first call; getCoordinates() is called
    // twice, once for the null check and once for the value stored.
    public PinLayoutCommand(DataEncryptData keyCode) {
        // This 0 is replaced a few steps later by the source's layout mode.
        this.layoutMode = 0;
        if (keyCode.getCoordinates() == null) {
            this.coordinates = this.defaultCoordinates;
        } else {
            this.coordinates = keyCode.getCoordinates();
        }
        this.layoutMode = keyCode.getLayoutMode();
        this.keySequence = keyCode.getKeySequence();
    }
}
