/*
 * Byte codec for WordStockType with one single-byte code per row, used by the type field of
 * WordStockCommand.
 */
package app.printer3;

import com.newland.mtype.module.common.printer.WordStockType;
import enumcodec.EnumByteCodec;

/** 字库类型编解码器 */
public class WordStockTypeCodec extends EnumByteCodec {

    public WordStockTypeCodec(){
        super(WordStockType.class,new byte[][]{
                new byte[]{0x31},
                new byte[]{0x32}
        });
    }
}
