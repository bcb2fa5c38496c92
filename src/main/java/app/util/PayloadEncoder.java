package app.util;

/**
 * Encodes the text payload of a controller command (a card slot or command name) as the bytes
 * written into the request Parcel; null stays null.
 */
public final class PayloadEncoder {
    public static byte[] encode(String payload) {
        return payload == null ? null : payload.getBytes();
    }
}
