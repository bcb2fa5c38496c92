package com.dralero.dev.error;

/** Error of PSAM card slot 3 (device 6 in a packed code). */
public class PSAMCardException$PSAMCard3Exception extends PSAMCardException {

    private static final long serialVersionUID = 1L;

    public PSAMCardException$PSAMCard3Exception(short errorId) {
        super((byte) 6, errorId);
    }

    @Override
    public String getErrorReason() {
        return "PSAM card 3 error " + mErrorId;
    }
}
