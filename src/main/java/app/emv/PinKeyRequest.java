/*
 * Mutable holder for the settings of a PIN key request, passed to EmvModule.setKeyRequest; apart
 * from the constructor's default it is plain getters and setters, and keyData and callback are
 * stored as given, not copied.
 */
package app.emv;

import com.newland.mtype.module.common.pin.KeyManageType;

import keydata.KeyDataSource;

public class PinKeyRequest {
    public boolean enabled;
    public String label;
    public int keyIndex;
    public KeyManageType manageType;
    public byte[] keyData;
    public int retries;
    public KeyDataSource callback;

    public PinKeyRequest() {
        // retries starts at -1 rather than 0; enabled starts false, keyIndex 0 and the reference
        // fields null until set.
        retries = -1;
    }
    
    public String getLabel() {
        return label;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public KeyManageType getManageType() {
         return manageType;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public int getRetries() {
        return retries;
    }

    public KeyDataSource getCallback() {
        return callback;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setManageType(KeyManageType manageType) {
        this.manageType = manageType;
    }

    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
    
 /**
  * Stores the KeyDataSource as is; null is accepted and clears it.
  */
 public void setCallback(KeyDataSource callback) {
        this.callback = callback;
    }
}
