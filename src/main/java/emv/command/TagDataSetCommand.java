/*
 * Has the same shape as TagDataCommand, but for payload 0x1c, 0x03 and an EmvResultData. The
 * result object is encoded to bytes at construction and sent with the working mode.
 */
package emv.command;

import codec.DataCodec;
import codec.ByteArrayType;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.emv.EmvResultData;
import util.ByteUtils;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {0x1c, 0x03}, target = com.newland.me.transaction.EmptyTransRequest.class)
public class TagDataSetCommand extends BaseRequest2 {
    // Every instance shares this codec. Unlike in the sibling command classes, no getter exposes
    // it.
    public static final DataCodec codec = ByteUtils.createCodec();

    @FieldSpec(label = "标签数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tagData;

    @FieldSpec(label = "标识", offset = 1, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    public TagDataSetCommand(EmvWorkingMode workingMode, EmvResultData tagData) {
        // The data is encoded right away, so later edits to the result object are not sent.
        this.tagData = codec.encode(tagData);
        this.workingMode = workingMode;
    }
}
