/*
 * Carries a key type, key index and length for a request, plus a session key, encrypted PIN and
 * MAC data that are filled in afterwards through setters or the public fields.
 */
package pinrequest;

import com.newland.mtype.module.common.pin.KeyManageType;

public class KeyRequestParams implements Cloneable {

    //key
    public KeyManageType keyManageType;
    //index
    public int index;

    public int length;
    //sessionKey
    public byte[] sessionKey;

    public byte[] encryptedPin;

    public byte[] macData;


    /**
     * The session key, encrypted PIN and MAC data stay null until their setters are called.
     */
    public KeyRequestParams(KeyManageType keyManageType, int index, int length) {
        this.keyManageType = keyManageType;
        this.index = index;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public KeyManageType getKeyManageType() {
        return keyManageType;
    }

    public byte[] getEncryptedPin() {
        return encryptedPin;
    }

    public byte[] getMacData() {
        return macData;
    }

    /**
     * Stores the caller's array reference as is. Later changes to that array show through
     * getSessionKey.
     */
    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setEncryptedPin(byte[] encryptedPin) {
        this.encryptedPin = encryptedPin;
    }

    public void setMacData(byte[] macData) {
        this.macData = macData;
    }
}
