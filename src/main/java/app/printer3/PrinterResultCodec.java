/*
 * Byte codec for PrinterResult that gives EnumByteCodec eleven two-byte codes, one per row.
 */
package app.printer3;

import com.newland.mtype.module.common.printer.PrinterResult;
import enumcodec.EnumByteCodec;

/** 打印结果编解码器 */
public class PrinterResultCodec extends EnumByteCodec {

    public PrinterResultCodec(){
        super(PrinterResult.class, new byte[][] {
                {0x30,0x30},{0x30,0x31},{0x30,0x32},{0x30,0x34},{0x30,0x38},{0x34,0x30},
                {0x38,0x30},{0x34,0x31},{0x34,0x32},{0x34,0x33},{0x33,0x35}
        });
    }
}
