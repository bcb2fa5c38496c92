/*
 * Builds a two-field request for payload 0x1c, 0x09. The data type sits at offset 0, encoded by
 * DataTypeCodec, and the working mode at offset 1, encoded by WorkingModeCodec.
 */
package emv.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {0x1c, 0x09}, target = com.newland.me.transaction.ReturnDataHolder.class)
public class ModeDataCommand extends BaseRequest2 {
    @FieldSpec(label = "模式", offset = 0, length = 1, type = DataTypeCodec.class, slot = 1)
    public EmvDataType dataType;

    @FieldSpec(label = "标识", offset = 1, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    // The arguments come as data type first, then working mode, which is the reverse of the other
    // command constructors here.
    public ModeDataCommand(EmvDataType dataType, EmvWorkingMode workingMode) {
        this.dataType = dataType;
        this.workingMode = workingMode;
    }
}
