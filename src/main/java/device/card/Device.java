/*
 * Declares a low-level device contract: open, power on, query status and state, move bytes through
 * transfer or exchange, and close, with an Events listener and timeout registered through
 * setListener. Failures are declared mainly as DraleroApiException.DevOperateException. readBytes,
 * reset, getCode and setListener declare no checked exception.
 */
package device.card;

import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.exception.DraleroApiException$SocketReadTimeoutException;

public interface Device {
    /**
     * Interface constants are implicitly public static final; TIMEOUT_LONG is three times
     * TIMEOUT_SHORT (30000 against 10000).
     */
    int TIMEOUT_LONG = 30000;
    int TIMEOUT_SHORT = 10000;
    /**
     * The MODE_, STATE_ and KIND_ groups overlap numerically: MODE_ONE, STATE_ONE and KIND_ONE all
     * equal 1, so an int alone cannot show which group it came from.
     */
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int KIND_ONE = 1;
    int KIND_TWO = 2;

    boolean isOpen() throws DraleroApiException.DevOperateException;
    byte[] readBytes(int len);
    void reset();
    void close() throws DraleroApiException.DevOperateException;
    boolean isConnected() throws DraleroApiException.DevOperateException;
    /**
     * transfer and exchange also declare Exception, so catching only the DraleroApiException types
     * is not enough for callers.
     */
    byte[] transfer(byte[] data, byte[] resp, byte ep) throws DraleroApiException.DevOperateException, Exception;
    void powerOn() throws DraleroApiException.DevOperateException;
    int getStatus(int voltCode) throws DraleroApiException.DevOperateException;
    int getCode(byte[] voltCode);
    void setListener(int timeout, Events ev);
    /**
     * exchange takes the timeout first and the ep byte last, and adds a socket read timeout
     * exception that transfer does not declare.
     */
    byte[] exchange(int timeout, byte[] data, byte ep) throws DraleroApiException$SocketReadTimeoutException, DraleroApiException.DevOperateException, Exception;
    boolean isReady() throws DraleroApiException.DevOperateException;
    boolean isBusy() throws DraleroApiException.DevOperateException;
    int getState() throws DraleroApiException.DevOperateException;
    void open() throws DraleroApiException.DevOperateException;
}
