package keydata;

/**
 * Which key of the terminal encrypts: its index, and where the key is sent along encrypted under
 * that one, the encrypted key.
 */
public class KeyDataSource {
    public final int keyIndex;
    public final byte[] encryptedKey;

    public KeyDataSource(int keyIndex) {
        this(keyIndex, null);
    }

    public KeyDataSource(int keyIndex, byte[] encryptedKey) {
        this.keyIndex = keyIndex;
        this.encryptedKey = encryptedKey;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public boolean hasEncryptedKey() {
        return encryptedKey != null && encryptedKey.length > 0;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }
}
