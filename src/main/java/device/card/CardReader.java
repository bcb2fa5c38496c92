/*
 * Declares a card reader contract for raw byte exchange with a card: APDU writes, transceive round
 * trips, ATR, UID and response reads, slot status, open and close, and a four-int region setter.
 */
package device.card;

public interface CardReader {
    void writeApdu(byte[] apdu) throws Exception;
    byte[] readAtr() throws Exception;
    /**
     * Offset and length are shorts, so any value above 32767 must be cast down and wraps negative.
     */
    void setParams(byte mode, short offset, short length) throws Exception;
    byte[] transceive(byte[] data) throws Exception;
    byte readCard() throws Exception;
    void close() throws Exception;
    byte[] readUid() throws Exception;
    byte[] readResponse() throws Exception;
    int getSlotStatus() throws Exception;
    void open() throws Exception;
    byte[] writeBlock(byte[] data) throws Exception;
    void setRegion(int x0, int y0, int x1, int y1) throws Exception;
}
