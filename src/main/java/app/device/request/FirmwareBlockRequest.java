package app.device.request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.UpdateStepCodec;
import com.newland.me.device.message.ResponseInfo;
import com.newland.me.device.message.UpdateStep;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * One block of a firmware transfer: its step, its offset in the file, the file's length and the
 * first len bytes of buf (none for END).
 */
@TypeMapping(payload = {0x1D, 0x0A}, target = ResponseInfo.class)
public class FirmwareBlockRequest extends BaseRequest2 {
    @FieldSpec(offset = 0, length = 1, slot = 1, type = UpdateStepCodec.class, label = "更新步骤")
    public UpdateStep step;
    @FieldSpec(offset = 1, length = 4, slot = 4, type = IntCodec.class, label = "偏移")
    public int offset;
    @FieldSpec(offset = 2, length = 4, slot = 4, type = IntCodec.class, label = "总长度")
    public int total;
    @FieldSpec(offset = 3, length = 1024, type = ByteArrayType.class, label = "数据")
    public byte[] data;

    public FirmwareBlockRequest(UpdateStep step, byte[] buf, int offset, int len, int total) {
        this.step = step;
        this.offset = offset;
        this.total = total;
        this.data = new byte[Math.max(len, 0)];
        if (buf != null && len > 0) {
            System.arraycopy(buf, 0, this.data, 0, len);
        }
    }
}
