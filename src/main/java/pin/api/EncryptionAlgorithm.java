package pin.api;

import com.newland.mtype.module.common.pin.EncryptAlgorithm;

/**
 * An algorithm family with its block mode, for encryptByAlgorithm and decryptByAlgorithm.
 */
public class EncryptionAlgorithm {
    public final EncryptAlgorithm.ManufacturerAlgorithm type;
    public final EncryptAlgorithm.KeyMode keyMode;

    public EncryptionAlgorithm(EncryptAlgorithm.ManufacturerAlgorithm type, EncryptAlgorithm.KeyMode keyMode) {
        this.type = type;
        this.keyMode = keyMode;
    }

    public EncryptAlgorithm.ManufacturerAlgorithm getType() {
        return type;
    }

    public EncryptAlgorithm.KeyMode getKeyMode() {
        return keyMode;
    }
}
