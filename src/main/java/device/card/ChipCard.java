/*
 * Declares a chip card contract with power control (activate, deactivate, reset, resetCard,
 * release), synchronous APDU encode, decode, wrap and ATR calls, and PIN verify and write calls
 * that return int codes. The asynchronous read, write, select, send and transmit calls each take
 * their own ResponseHandler. Slots and indexes are single bytes, so as signed Java values they run
 * from -128 to 127.
 */
package device.card;

public interface ChipCard {
    byte[] atrRequest(byte[] data) throws Exception;
    int verifyPin(byte slot, byte[] data) throws Exception;
    byte[] readFile(byte mode, byte index) throws Exception;
    void activate() throws Exception;
    void deactivate() throws Exception;
    void reset() throws Exception;
    int writePin(byte slot, byte[] data) throws Exception;
    void readAsync(byte slot, ResponseHandler handler) throws Exception;
    byte getSlot(byte index) throws Exception;
    void writeAsync(byte slot, ResponseHandler handler) throws Exception;
    byte[] encodeApdu(byte[] out) throws Exception;
    void sendAsync(byte[] data, ResponseHandler handler) throws Exception;
    void transmitAsync(byte mode, byte index, byte[] data, ResponseHandler handler) throws Exception;
    byte[] decodeApdu(byte[] data) throws Exception;
    /**
     * setCallback registers a ResponseHandler apart from the handlers passed to each asynchronous
     * call.
     */
    void setCallback(ResponseHandler resp) throws Exception;
    void setAid(byte[] data) throws Exception;
    void selectAsync(byte mode, byte index, ResponseHandler handler) throws Exception;
    byte[] readAtr() throws Exception;
    void writeApdu(byte[] apdu) throws Exception;
    void open() throws Exception;
    byte[] wrapApdu(byte[] apdu) throws Exception;
    void release() throws Exception;
    byte[] readBalance() throws Exception;
    void resetCard() throws Exception;
}
