/*
 * Carries an authentication result code with a data byte array and an optional extra byte array.
 * The getters return the stored arrays themselves, so callers share them with this object.
 */
package security.auth;

import com.newland.mtype.module.common.security.AuthenticationResult;

public class AuthResult {

    public AuthenticationResult.ResultCode resultCode;

    public byte[] data;

    public byte[] extraData;

    /**
     * Null when the object was built with the two-argument constructor.
     */
    public byte[] getExtraData() {
        return this.extraData;
    }

    public AuthResult(AuthenticationResult.ResultCode resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public AuthenticationResult.ResultCode getResultCode() {
        return this.resultCode;
    }

    public byte[] getData() {
        return this.data;
    }

    public AuthResult(AuthenticationResult.ResultCode resultCode, byte[] data, byte[] extraData) {
        this.resultCode = resultCode;
        this.data = data;
        this.extraData = extraData;
    }
}
