/*
 * Has the same key mode, SNR and block number fields as the plain block authentication request,
 * plus a six-byte key declared at offset 3. TypeMapping maps it to its own payload code, with
 * RfCardPayloadA as the response.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadA;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.RfKeyModeCodec;

@TypeMapping(payload = {(byte) -30, (byte) 8}, target = RfCardPayloadA.class)
public class AuthenticateBlockWithKeyRequest extends BaseRequest2 {

    // Assigns all four arguments directly. The snr and key arrays are stored by reference, so the
    // request holds the caller's own arrays.
    public AuthenticateBlockWithKeyRequest(RFKeyMode keyMode, byte[] snr, int blockNo, byte[] key) {
        this.keyMode = keyMode;
        this.snr = snr;
        this.blockNo = blockNo;
        this.key = key;
    }

    @FieldSpec(label = "KEY模式", offset = 0, length = 1, slot = 1, type = RfKeyModeCodec.class)
    public RFKeyMode keyMode;

    @FieldSpec(label = "SNR", offset = 1, length = 4, slot = 4, type = ByteArrayType.class)
    public byte[] snr;

    @FieldSpec(label = "要认证的块号", offset = 2, length = 1, slot = 1, type = IntCodec.class)
    public int blockNo;

    @FieldSpec(label = "密钥", offset = 3, length = 6, slot = 6, type = ByteArrayType.class)
    public byte[] key;
}
