package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import com.newland.me.device.pin.EmptyPin;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Sets the serial line to the external PIN pad (1F 01): speed, data bits, parity and stop bits,
 * each as its ordinal.
 */
@TypeMapping(payload = {0x1F, 0x01}, target = EmptyPin.class)
public class SerialConfigRequest extends BaseRequest2 {
    @FieldSpec(label = "波特率", offset = 0, length = 1, slot = 1, type = ByteCodec.class)
    public byte baudrate;
    @FieldSpec(label = "数据位", offset = 1, length = 1, slot = 1, type = ByteCodec.class)
    public byte dataBits;
    @FieldSpec(label = "校验位", offset = 2, length = 1, slot = 1, type = ByteCodec.class)
    public byte parity;
    @FieldSpec(label = "停止位", offset = 3, length = 1, slot = 1, type = ByteCodec.class)
    public byte stopBits;

    public SerialConfigRequest(BaudrateType baudrate, DataBitType dataBits, OddEvenCheckType parity, StopBitType stopBits) {
        this.baudrate = (byte) baudrate.ordinal();
        this.dataBits = (byte) dataBits.ordinal();
        this.parity = (byte) parity.ordinal();
        this.stopBits = (byte) stopBits.ordinal();
    }
}
