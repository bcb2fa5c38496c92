/*
 * Byte codec for LoadMenuResult, passing EnumByteCodec the one-byte codes 0, -1, -2 and -3 in that
 * order.
 */
package app.device4;

import com.newland.mtype.module.common.lcd.LoadMenuResult;
import enumcodec.EnumByteCodec;

public class MenuResultMap extends EnumByteCodec {
    public MenuResultMap() {
        super(LoadMenuResult.class, new byte[][]{{0}, {-1}, {-2}, {-3}});
    }
}
