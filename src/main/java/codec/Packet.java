package codec;

/**
 * Bytes read from the transport, handed to the frame codec to split into frames.
 */
public class Packet {
    public final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
