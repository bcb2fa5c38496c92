/*
 * Byte codec for ThrowType with one single-byte code per row, used by the feed type field of
 * PaperFeedCommand.
 */
package app.printer3;

import com.newland.mtype.module.common.printer.ThrowType;
import enumcodec.EnumByteCodec;

/** 走纸类型编解码器 */
public class ThrowTypeCodec extends EnumByteCodec {

    public ThrowTypeCodec(){
        super(ThrowType.class,new byte[][]{
                new byte[]{0x4C},
                new byte[]{0x53}
        });

    }
}
