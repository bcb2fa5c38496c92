/*
 * Byte codec for LightType: it gives EnumByteCodec the enum class and five one-byte codes, 0x01 to
 * 0x10, which are the same single bits the light commands use as masks.
 */
package device.light;

import com.newland.mtype.module.common.light.LightType;

import enumcodec.EnumByteCodec;

public class LightTypeBitmap extends EnumByteCodec {
    public LightTypeBitmap() {
        super(
                LightType.class,
                new byte[][] {
                        {0x01},
                        {0x02},
                        {0x04},
                        {0x08},
                        {0x10}
                });
    }
}
