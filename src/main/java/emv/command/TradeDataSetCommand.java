/*
 * At construction, encodes a CardTrackData object into the trade data bytes for payload 0x1c, 0x06
 * and sends them with the working mode.
 */
package emv.command;

import codec.DataCodec;
import codec.ByteArrayType;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.emv.CardTrackData;
import util.ByteUtils;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {0x1c, 0x06}, target = com.newland.me.transaction.TransParamsDecoder.class)
public class TradeDataSetCommand extends BaseRequest2 {
    // This field is not final, so reassigning it affects every later instance and the codec that
    // getCodec returns.
    public static DataCodec codec = ByteUtils.createCodec();

    @FieldSpec(label = "交易相关数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tradeData;

    @FieldSpec(label = "标识", offset = 1, length = 1, type = WorkingModeCodec.class, slot = 1)
    public EmvWorkingMode workingMode;

    public TradeDataSetCommand(EmvWorkingMode workingMode, CardTrackData cardTrackData) {
        // The track data is captured as bytes here, so later changes to the object are not
        // carried.
        this.tradeData = codec.encode(cardTrackData);
        this.workingMode = workingMode;
    }

    public static DataCodec getCodec() {
        return codec;
    }
}
