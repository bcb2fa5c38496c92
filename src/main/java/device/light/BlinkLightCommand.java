/*
 * Request message that makes device indicator lights blink. Through its annotations it is tied to
 * payload bytes 0x1D 0x02 and to DeviceBlockB. Its fields are laid out as a one-byte blink count,
 * a one-byte colour bitmask and a two-byte interval. One constructor takes a single LightType and
 * sets one mask bit. The other takes an array and ORs together one bit per light.
 */
package device.light;

import com.newland.me.message.device.DeviceBlockB;
import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;

import codec.ByteCodec;
import codec.Int16Codec;
import codec.IntCodec;

@TypeMapping(payload = {0x1D, 0x02}, target = DeviceBlockB.class)
public class BlinkLightCommand extends BaseRequest2 {

    // Stored as an int but packed into a single byte, so only counts that fit in one byte survive
    // encoding.
    @FieldSpec(offset = 0, length = 1, maxLength = 1, label = "闪烁次数", type = IntCodec.class)
    public int blinkCount;

    @FieldSpec(offset = 1, length = 1, maxLength = 1, label = "指示灯颜色", type = ByteCodec.class)
    public byte color;

    // Two bytes, written with Int16Codec, at offset 2, directly after the colour byte.
    @FieldSpec(offset = 2, length = 2, maxLength = 2, label = "闪烁时间间隔", type = Int16Codec.class)
    public int blinkInterval;

    public BlinkLightCommand(LightType lightType, int aBlinkCount, int aBlinkInterval) {

        blinkCount = aBlinkCount;

        // A null or unlisted light type matches no branch, which leaves color at its default of 0.
        if (lightType == LightType.BLUE_LIGHT) {
            // The int mask can be assigned to a byte because it is a compile-time constant that
            // fits in the byte range.
            color = BLUE_MASK;
        } else if (lightType == LightType.GREEN_LIGHT) {
            color = GREEN_MASK;
        } else if (lightType == LightType.YELLOW_LIGHT) {
            color = YELLOW_MASK;
        } else if (lightType == LightType.RED_LIGHT) {
            color = RED_MASK;
        } else if (lightType == LightType.MAGCARD_LIGHT) {
            color = MAGCARD_MASK;
        }

        blinkInterval = aBlinkInterval;
    }

    public BlinkLightCommand(LightType[] aLightTypes, int aBlinkCount, int aBlinkInterval) {
        blinkCount = aBlinkCount;

        if (aLightTypes != null) {
            for (LightType light : aLightTypes) {
                if (light == LightType.BLUE_LIGHT) {
                    // The compound |= narrows to byte implicitly; passing BLUE and RED gives 1 | 8
                    // = 9, and repeated entries leave the bit unchanged.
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

        blinkInterval = aBlinkInterval;
    }

    // Each mask is a distinct single bit, so any combination fits in one byte; the highest is 16.
    public static final int BLUE_MASK = 1;
    public static final int GREEN_MASK = 2;
    public static final int YELLOW_MASK = 4;
    public static final int RED_MASK = 8;
    public static final int MAGCARD_MASK = 16;
}
