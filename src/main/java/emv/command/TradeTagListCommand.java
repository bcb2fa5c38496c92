/*
 * Carries a caller-supplied tag list byte array and the working mode for payload 0x1c, 0x04,
 * without any encoding step.
 */
package emv.command;

import codec.DataCodec;
import codec.ByteArrayType;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import util.ByteUtils;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {0x1c, 0x04}, target = com.newland.me.transaction.TransResponseDecoder.class)
public class TradeTagListCommand extends BaseRequest2 {
    // This field is public and not final, so any assignment changes what getCodec returns to every
    // caller.
    public static DataCodec codec = ByteUtils.createCodec();

    @FieldSpec(label = "交易相关标签列表对象", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tagList;

    @FieldSpec(label = "标识", offset = 1, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    public TradeTagListCommand(EmvWorkingMode workingMode, byte[] tagList) {
        // The array reference is kept as given, not copied, so later writes to it by the caller
        // change what this command holds.
        this.tagList = tagList;
        this.workingMode = workingMode;
    }

    public static DataCodec getCodec() {
        return codec;
    }
}
