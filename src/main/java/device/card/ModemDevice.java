/*
 * Declares the contract for a modem: open and close, a reset, and setters for baud rate, level,
 * mode and a millisecond timeout that throw no checked exceptions. It also covers signal and state
 * queries, AT command sending and parsing, and raw frame and data exchange. sendAt additionally
 * declares ATCommadException, and sendData declares ModemUnConnectException.
 */
package device.card;

import com.dralero.mid.exception.DraleroApiException;

import java.util.Map;

public interface ModemDevice {
    public static final String KEY_HARDWARE = "v_hadware";
    public static final String KEY_SOFTWARE = "v_software";
    public static final String KEY_BOOT = "v_boot";

    void open() throws Exception;

    void close() throws Exception;

    void resetModem() throws Exception;

    void setBaudRate(int baudRate);

    void setLevel(int level);

    void setMode(int mode);

    void setTimeoutMs(int timeout);

    int getSignal() throws Exception;

    int getModemState() throws Exception;

    int parseAt(String command) throws Exception;

    byte[] decodeReply(byte[] reply) throws Exception;

    String sendAt(String command) throws DraleroApiException.ATCommadException, Exception;

    Map getVersion() throws Exception;

    byte[] sendData(byte[] data, String target) throws DraleroApiException.ModemUnConnectException, Exception;

    byte[] readFrame(byte[] frame) throws Exception;

    byte[] writeFrame(byte[] frame) throws Exception;
}
