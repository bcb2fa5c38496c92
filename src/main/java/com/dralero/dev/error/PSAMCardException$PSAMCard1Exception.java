package com.dralero.dev.error;

/** Error of PSAM card slot 1 (device 4 in a packed code). */
public class PSAMCardException$PSAMCard1Exception extends PSAMCardException {

    private static final long serialVersionUID = 1L;

    public PSAMCardException$PSAMCard1Exception(short errorId) {
        super((byte) 4, errorId);
    }

    @Override
    public String getErrorReason() {
        return "PSAM card 1 error " + mErrorId;
    }
}
