package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import com.newland.me.device.pin.PinResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Waits for the external PIN pad's answer (1F 06): what kind of answer, how long in milliseconds,
 * and data sent with the wait.
 */
@TypeMapping(payload = {0x1F, 0x06}, target = PinResponse.class)
public class WaitResponseRequest extends BaseRequest2 {
    @FieldSpec(label = "响应类型", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int type;
    @FieldSpec(label = "超时毫秒", offset = 1, length = 4, slot = 4, type = IntCodec.class)
    public int timeoutMillis;
    @FieldSpec(label = "数据", offset = 2, length = 1024, type = ByteArrayType.class)
    public byte[] data;

    public WaitResponseRequest(int type, int timeoutMillis, byte[] data) {
        this.type = type;
        this.timeoutMillis = timeoutMillis;
        this.data = data;
    }
}
