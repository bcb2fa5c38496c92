/*
 * Status query under header 0x1B 0x47 that holds the fixed byte 0x53 in slot 1, mapped to target
 * PrinterStatusData.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterStatusData;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.ByteCodec;

/** 打印机状态Command */
@TypeMapping(payload = {0x1B, 0x47},target = PrinterStatusData.class)
public class PrinterStatusCommand  extends BaseRequest2 {

    @FieldSpec(label = "打印机状态",slot = 1,offset = 0,length = 1,type = ByteCodec.class)
    public byte commandCode = 0x53;
}
