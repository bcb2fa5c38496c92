/*
 * Declares a device link contract for secure request exchange and block transfer. It covers MAC
 * computation, key wrap and unwrap, transactions reported through ResultCallback, slot select,
 * lock and unlock, power control, counters, and building or processing app.protocol frames.
 * setTimeout is the only method without a checked exception.
 */
package device.card;

import app.protocol.ApduFrame;
import app.protocol.ControlFrame;
import app.protocol.FlagHeader;
import app.protocol.SecureMessage;
import app.protocol.StringCallback;
import app.protocol.TaggedFrame;
import app.protocol.TextFields;
import app.device6.ResultCallback;
import app.device6.StatusCode;

public interface DeviceLink {
    byte[] exchangeRequest(SecureMessage req) throws Exception;

    byte[] encryptBlock(byte[] data) throws Exception;

    byte[] readBlock() throws Exception;

    void setCallback(TaggedFrame obj) throws Exception;

    void writeBlock(byte[] data) throws Exception;

    byte[] computeMac(byte mode, byte index, byte[] key, byte[] data, byte[] extra) throws Exception;

    void reset() throws Exception;

    void sendFrame(byte mode, byte index, byte[] data, byte[] extra) throws Exception;

    byte[] decryptBlock(byte[] data) throws Exception;

    byte[] wrapKey(byte[] data) throws Exception;

    byte readStatus() throws Exception;

    /**
     * beginTransaction and endTransaction take the same mode byte and ResultCallback parameter
     * shape.
     */
    void beginTransaction(byte mode, ResultCallback obj) throws Exception;

    void endTransaction(byte mode, ResultCallback obj) throws Exception;

    void close() throws Exception;

    void selectSlot(byte b) throws Exception;

    void setListener(StringCallback obj) throws Exception;

    byte[] authenticate(byte[] data, byte[] key) throws Exception;

    byte[] fetchInfo() throws Exception;

    void setTimeout(int val);

    void powerOn() throws Exception;

    void powerOff() throws Exception;

    /**
     * The public modifier has no effect here, because interface methods are implicitly public.
     */
    public void loadKey(byte[] keyData, byte[] ivData, byte version) throws Exception;

    void writeHeader(byte[] data) throws Exception;

    void lockSlot(byte b) throws Exception;

    void unlockSlot(byte b) throws Exception;

    void writeData(byte[] data) throws Exception;

    /**
     * getCounter and setCounter use long, wider than the int getCounter of SecureDevice, so values
     * above 2147483647 fit.
     */
    long getCounter() throws Exception;

    void open() throws Exception;

    void updateRecord(byte mode, byte index, byte flag, byte[] data, byte[] extra) throws Exception;

    byte[] queryData(byte[] data) throws Exception;

    void setFlag(byte b) throws Exception;

    TextFields getDeviceState() throws Exception;

    /**
     * runCommand returns bytes and also takes a ResultCallback, so a caller gets both a return
     * value and a callback path.
     */
    byte[] runCommand(ApduFrame f, ResultCallback obj) throws Exception;

    void flush() throws Exception;

    byte[] processResponse(FlagHeader r) throws Exception;

    byte[] unwrapKey(byte[] data) throws Exception;

    byte[] signData(byte[] data) throws Exception;

    void setCounter(long c) throws Exception;

    /**
     * checkStatus takes a byte and a StatusCode and returns an int.
     */
    int checkStatus(byte p, StatusCode obj) throws Exception;

    void setPriority(byte b) throws Exception;

    byte[] buildRequest(ControlFrame frame) throws Exception;
}
