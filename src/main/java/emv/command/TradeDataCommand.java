/*
 * At construction, encodes an EmvTransParams into the trade data bytes for payload 0x1c, 0x05 and
 * pairs them with the working mode.
 */
package emv.command;

import codec.DataCodec;
import codec.ByteArrayType;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import emv.EmvTransParams;
import util.ByteUtils;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {0x1c, 0x05}, target = com.newland.me.transaction.ParamsDecoder.class)
public class TradeDataCommand extends BaseRequest2 {
    // This field is public and not final, so reassigning it changes the codec used by every later
    // constructor call and the one getCodec returns.
    public static DataCodec codec = ByteUtils.createCodec();

    @FieldSpec(label = "交易相关数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tradeData;

    @FieldSpec(label = "标识", offset = 1, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    public TradeDataCommand(EmvWorkingMode workingMode, EmvTransParams tradeData) {
        // Encoding happens once, so the params object can change afterwards without affecting this
        // request.
        this.tradeData = codec.encode(tradeData);
        this.workingMode = workingMode;
    }

    public static DataCodec getCodec() {
        return codec;
    }
}
