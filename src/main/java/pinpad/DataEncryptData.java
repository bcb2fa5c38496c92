package pinpad;

/**
 * A PIN pad key layout: the key coordinates (null for the default layout), the layout mode and
 * the key sequence.
 */
public class DataEncryptData {
    public byte[] coordinates;
    public byte layoutMode;
    public byte[] keySequence;

    public DataEncryptData(byte[] keySequence) {
        this.keySequence = keySequence;
    }

    public byte[] getCoordinates() {
        return coordinates;
    }

    public byte getLayoutMode() {
        return layoutMode;
    }

    public byte[] getKeySequence() {
        return keySequence;
    }
}
