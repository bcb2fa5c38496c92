package app.device.request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.UpdateStepCodec;
import com.newland.me.device.message.ResponseHeader;
import com.newland.me.device.message.UpdateStep;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * A firmware block of the older transfer: step, offset and the first len bytes of buf, with no
 * total length.
 */
@TypeMapping(payload = {0x1D, 0x0B}, target = ResponseHeader.class)
public class FirmwareBlockRequestV2 extends BaseRequest2 {
    @FieldSpec(offset = 0, length = 1, slot = 1, type = UpdateStepCodec.class, label = "更新步骤")
    public UpdateStep step;
    @FieldSpec(offset = 1, length = 4, slot = 4, type = IntCodec.class, label = "偏移")
    public int offset;
    @FieldSpec(offset = 2, length = 1024, type = ByteArrayType.class, label = "数据")
    public byte[] data;

    public FirmwareBlockRequestV2(UpdateStep step, byte[] buf, int offset, int len) {
        this.step = step;
        this.offset = offset;
        this.data = new byte[Math.max(len, 0)];
        if (buf != null && len > 0) {
            System.arraycopy(buf, 0, this.data, 0, len);
        }
    }
}
