package app.device.request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import com.newland.me.device.message.EmptyMessage;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Stores parameters given as packed TLV.
 */
@TypeMapping(payload = {0x1D, 0x07}, target = EmptyMessage.class)
public class SettingsRequest extends BaseRequest2 {
    @FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "参数数据内容")
    public byte[] tlv;

    public SettingsRequest(byte[] tlv) {
        this.tlv = tlv;
    }
}
