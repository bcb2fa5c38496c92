/*
 * Request carrying a key mode, a four-byte SNR and the number of the block to authenticate.
 * TypeMapping ties it to a two-byte payload code and names RfCardPayloadB as its response type.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadB;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.RfKeyModeCodec;

@TypeMapping(payload = {(byte) -30, (byte) 7}, target = RfCardPayloadB.class)
public class AuthenticateBlockRequest extends BaseRequest2 {

    @FieldSpec(label = "KEY模式", offset = 0, length = 1, slot = 1, type = RfKeyModeCodec.class)
    public RFKeyMode keyMode;

    @FieldSpec(label = "SNR", offset = 1, length = 4, slot = 4, type = ByteArrayType.class)
    public byte[] snr;

    @FieldSpec(label = "要认证的块号", offset = 2, length = 1, slot = 1, type = IntCodec.class)
    public int blockNo;

    // Stores the three arguments as given. The snr array is kept by reference, so later changes to
    // the caller's array show in this request.
    public AuthenticateBlockRequest(RFKeyMode keyMode, byte[] snr, int blockNo) {
        this.keyMode = keyMode;
        this.snr = snr;
        this.blockNo = blockNo;
    }
}
