/*
 * Request that carries one EMV data type as the mode. DataTypeCodec writes the enum into the
 * single byte at offset 0, and the class is annotated with payload {0x1c, 0x09} and ReturnData as
 * its target.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.device.transaction.ReturnData;
import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtypex.dispatch.BaseRequest2;
import emv.command.DataTypeCodec;

/**
 * EMV 模式 请求消息 28 09.
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x09}, target = ReturnData.class)
public class EmvModePacket extends BaseRequest2 {
    @FieldSpec(label = "模式", offset = 0, length = 1, slot = 1,
            type = DataTypeCodec.class)
    public EmvDataType mode;

    public EmvModePacket(EmvDataType mode) {
        this.mode = mode;
    }
}
