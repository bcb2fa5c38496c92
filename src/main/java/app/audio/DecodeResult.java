package app.audio;

/**
 * A decoded frame: the whole frame bytes (0xA5, mode and length, payload, checksum, 0x5A), the
 * clock range it came in, and an error code (0 when valid, negative when not).
 */
public final class DecodeResult {
    public int errorCode;
    public int clock = -1;
    public byte[] data;

    public DecodeResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(byte[] data) {
        this.data = data;
        this.errorCode = 0;
    }

    public int getDataLength() {
        return data == null ? 0 : data.length;
    }

    /** The frame's mode, the high nibble of byte 1. */
    public int getMode() {
        return data[1] & 0xF0;
    }

    /** The payload between the length bytes and the checksum. */
    public byte[] getPayload() {
        int length = (data[1] & 15) << 8 | (data[2] & 255);
        byte[] payload = new byte[length];
        System.arraycopy(data, 3, payload, 0, length);
        return payload;
    }
}
