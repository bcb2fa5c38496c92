/*
 * Request carrying a one-byte binarize threshold under the payload header 0x1B 0x55, mapped to
 * target PrinterPayloadE.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadE;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.IntCodec;

/** 二值化阀值指令 */
@TypeMapping(payload = {0x1B, 0x55},target = PrinterPayloadE.class)
public class BinarizeThresholdCommand extends BaseRequest2 {

    @FieldSpec(label = "二值化的阀值",slot = 1,offset = 0,length = 1,type = IntCodec.class)
    public int threshold;

    public BinarizeThresholdCommand(int threshold) {
        // Only values above 255 are rejected; the value is stored as given for the one-byte
        // IntCodec field.
        if(threshold>255){
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.threshold = threshold;
    }
}
