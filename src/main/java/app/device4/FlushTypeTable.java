/*
 * Byte codec for FlushType, giving EnumByteCodec two one-byte codes, 0 and 1.
 */
package app.device4;

import enumcodec.EnumByteCodec;
import com.newland.mtype.module.common.lcd.FlushType;

public class FlushTypeTable
extends EnumByteCodec {
    public FlushTypeTable() {
        super(FlushType.class, new byte[][]{{0}, {1}});
    }
}
