/*
 * Density request under the shared 0x1B 0x53 header, marked by the fixed byte 0x42 at offset 0 and
 * followed by the density byte.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadF;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.ByteCodec;
import codec.IntCodec;

/** 打印浓度Command */
@TypeMapping(payload = {0x1B, 0x53},target = PrinterPayloadF.class )
public class PrintDensityCommand extends BaseRequest2 {


    @FieldSpec(label = "打印机指令类型",slot = 1,offset = 0,length = 1,type = ByteCodec.class)
    public byte commandType = 0x42;

    @FieldSpec(label = "打印浓度",slot = 1,offset = 1,length = 1,type = IntCodec.class)
    public int density;


    public PrintDensityCommand(int density) {
        // Only values above 0x0F (15) are rejected, so 15 passes and 16 throws
        // IllegalArgumentException.
        if(density>0x0F){
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.density = density;
    }
}
