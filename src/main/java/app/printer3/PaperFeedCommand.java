/*
 * Paper feed request under header 0x1B 0x46: a feed type byte from ThrowTypeCodec followed by a
 * one-byte distance.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadB;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.IntCodec;

/** 走纸Command */
@TypeMapping(payload = {0x1B, 0x46},target = PrinterPayloadB.class)
public class PaperFeedCommand extends BaseRequest2 {
    @FieldSpec(label = "走纸类型",slot = 1,offset = 0,length = 1,type = ThrowTypeCodec.class)
    public ThrowType throwType = ThrowType.BY_LINE;

    @FieldSpec(label = "走纸距离",slot = 1,offset = 1,length = 1,type = IntCodec.class)
    public int paperDistance;

    // The constructor replaces the BY_LINE default with whatever type is passed, and the distance
    // has no range check.
    public PaperFeedCommand(ThrowType type,int paperDistance){
        this.throwType = type;
        this.paperDistance = paperDistance;
    }
}
