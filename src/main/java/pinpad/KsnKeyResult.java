package pinpad;

import com.newland.mtype.module.common.pin.KSNLoadResultCode;

/**
 * The answer to a DUKPT key load and the check value of the key loaded.
 */
public class KsnKeyResult {
    public final KSNLoadResultCode resultCode;
    public final byte[] checkValue;

    public KsnKeyResult(KSNLoadResultCode resultCode, byte[] checkValue) {
        this.resultCode = resultCode;
        this.checkValue = checkValue;
    }

    public KSNLoadResultCode getResultCode() {
        return resultCode;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }
}
