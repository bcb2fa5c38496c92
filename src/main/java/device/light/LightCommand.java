/*
 * Request message, tied by its annotation to payload bytes 0x1D 0x12 and to DeviceBlockA, that
 * sets indicator lights to off, on or flashing. It carries a one-byte status and a one-byte colour
 * bitmask built by ORing one bit per requested light.
 */
package device.light;

import com.newland.me.message.device.DeviceBlockA;
import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;

import codec.ByteCodec;

@TypeMapping(payload = {0x1D, 0x12}, target = DeviceBlockA.class)
public class LightCommand extends BaseRequest2 {

    @FieldSpec(offset = 0, length = 1, maxLength = 1, label = "指示灯状态", type = ByteCodec.class)
    public byte status;

    @FieldSpec(offset = 1, length = 1, maxLength = 1, label = "指示灯颜色", type = ByteCodec.class)
    public byte color;

    // The status byte is stored as given without checks; the STATUS_ constants below supply the
    // off, on and flash values.
    public LightCommand(byte aStatus, LightType[] aColor) {
        status = aStatus;

        // A null array, or one containing only unlisted types, leaves color at 0, so no light bit
        // is set.
        if (aColor != null) {
            for (LightType light : aColor) {
                if (light == LightType.BLUE_LIGHT) {
                    color |= BLUE_MASK;
                } else if (light == LightType.GREEN_LIGHT) {
                    color |= GREEN_MASK;
                } else if (light == LightType.YELLOW_LIGHT) {
                    color |= YELLOW_MASK;
                } else if (light == LightType.RED_LIGHT) {
                    color |= RED_MASK;
                } else if (light == LightType.MAGCARD_LIGHT) {
                    color |= MAGCARD_MASK;
                }
            }
        }
    }

    public static final byte STATUS_OFF = 0x00;
    public static final byte STATUS_ON = 0x01;
    public static final byte STATUS_FLASH = 0x02;

    // These bit values match those in BlinkLightCommand, so both messages use the same colour
    // bitmask.
    public static final int BLUE_MASK = 1;
    public static final int GREEN_MASK = 2;
    public static final int YELLOW_MASK = 4;
    public static final int RED_MASK = 8;
    public static final int MAGCARD_MASK = 16;
}
