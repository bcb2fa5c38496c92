/*
 * Word stock request under the shared 0x1B 0x53 header, marked by the fixed byte 0x44 at offset 0
 * and followed by the type byte from WordStockTypeCodec.
 */
package app.printer3;

import com.newland.me.response.printer.PrinterPayloadI;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.ByteCodec;

/** 字库设置指令 */
@TypeMapping(payload = {0x1B, 0x53},target = PrinterPayloadI.class)
public class WordStockCommand extends BaseRequest2 {

    @FieldSpec(label = "字库类型",slot = 1,offset = 0,length = 1,type = ByteCodec.class)
    public byte commandType = 0x44;

    @FieldSpec(label = "字库类型",slot = 1,offset = 1,length = 1,type = WordStockTypeCodec.class)
    public WordStockType wordStockType;

    // Stores the type as given; the marker byte keeps its fixed value.
    public WordStockCommand(WordStockType wordStockType) {
        this.wordStockType = wordStockType;
    }
}
