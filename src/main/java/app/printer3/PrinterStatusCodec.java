package app.printer3;

import com.newland.mtype.module.common.printer.PrinterStatus;
import enumcodec.EnumByteCodec;

/** 打印机状态码编解码器 */
public class PrinterStatusCodec extends EnumByteCodec {

    public PrinterStatusCodec() {
        super(PrinterStatus.class, new byte[][] {
                { '\u0000' },{ '\u0004' },{ '\u0008' },{ 0x40 },{ (byte) 0x80 }
        });
    }
}
