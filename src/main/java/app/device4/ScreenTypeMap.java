/*
 * Byte codec for ScreenType that passes EnumByteCodec the one-byte codes 0 and 1, in that order.
 */
package app.device4;

import com.newland.mtype.module.common.lcd.ScreenType;
import enumcodec.EnumByteCodec;

public class ScreenTypeMap extends EnumByteCodec {
    public ScreenTypeMap() {
        super(ScreenType.class, new byte[][]{{0}, {1}});
    }
}
