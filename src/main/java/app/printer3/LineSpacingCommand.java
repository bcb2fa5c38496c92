/*
 * Line spacing request under the shared 0x1B 0x53 header; the fixed byte 0x45 at offset 0 tells it
 * apart from the other commands that use that header.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadH;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.ByteCodec;
import codec.IntCodec;

/** 行间距指令 */
@TypeMapping(payload = {0x1B, 0x53},target = PrinterPayloadH.class)
public class LineSpacingCommand extends BaseRequest2 {

    @FieldSpec(label = "打印机指令类型",slot = 1,offset = 0,length = 1,type = ByteCodec.class)
    public byte commandType = 0x45;

    @FieldSpec(label = "行间距",slot = 1,offset = 1,length = 1,type = IntCodec.class)
    public int lineSpacing;

    // Spacing goes out as one byte, and the constructor does no range check.
    public LineSpacingCommand(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
