/*
 * Printer initialization request under header 0x1B 0x49; its only field is the fixed one-byte code
 * 0x30, and there is no constructor.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadD;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.IntCodec;

/** 打印机初始化指令 */
@TypeMapping(payload = {0x1B, 0x49},target = PrinterPayloadD.class)
public class PrinterInitCommand extends BaseRequest2 {

    @FieldSpec(label = "初始化指令",slot = 1,offset = 0,length = 1,type = IntCodec.class)
    public int initCode = 0x30;
}
