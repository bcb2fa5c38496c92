package codec;

/**
 * Turns one annotated field's value into its bytes on the wire and back.
 */
public interface Codec {
    Object decode(byte[] data, int offset, int len) throws Exception;

    byte[] encode(Object value) throws Exception;
}
