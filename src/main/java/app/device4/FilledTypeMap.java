/*
 * Byte codec for FilledType that passes EnumByteCodec the one-byte codes 1 and 0, in that order.
 */
package app.device4;

import com.newland.mtype.module.common.lcd.FilledType;
import enumcodec.EnumByteCodec;

public class FilledTypeMap extends EnumByteCodec {
    public FilledTypeMap() {
        super(FilledType.class, new byte[][]{{1}, {0}});
    }
}
