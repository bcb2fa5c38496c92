package com.dralero.dev.error;

/** Error of PSAM card slot 2 (device 5 in a packed code). */
public class PSAMCardException$PSAMCard2Exception extends PSAMCardException {

    private static final long serialVersionUID = 1L;

    public PSAMCardException$PSAMCard2Exception(short errorId) {
        super((byte) 5, errorId);
    }

    @Override
    public String getErrorReason() {
        return "PSAM card 2 error " + mErrorId;
    }
}
