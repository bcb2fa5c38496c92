/*
 * Builds the request for payload 0x1c, 0x07, which carries an end status byte and the working
 * mode, each one byte long.
 */
package emv.command;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;

@TypeMapping(payload = {0x1c, 0x07}, target = com.newland.me.transaction.EmptyTransReply.class)
public class EndStatusCommand extends BaseRequest2 {

    @FieldSpec(label = "结束状态", offset = 0, length = 1, type = ByteCodec.class, slot = 1)
    public byte endStatus;

    @FieldSpec(label = "标识", offset = 1, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    // The status byte is taken as given, with no range check.
    public EndStatusCommand(EmvWorkingMode workingMode, byte endStatus) {
        this.endStatus = endStatus;
        this.workingMode = workingMode;
    }

    public EndStatusCommand(EmvWorkingMode workingMode, boolean isFinish) {
        // The mapping is inverted: isFinish true gives status byte 0, and false gives 1.
        this.endStatus = (byte) (!isFinish ? 1 : 0);
        this.workingMode = workingMode;
    }
}
