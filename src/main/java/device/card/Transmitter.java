/*
 * Sends bytes over serial, either raw, after a header built from a payload length and four bytes,
 * or as an int code. The framed sends take a SerialDataListener, which setRequest also accepts.
 */
package device.card;

import serial.SerialDataListener;

public interface Transmitter {
    void setRequest(SerialDataListener sdl) throws Exception;
    void writeBytes(byte[] data) throws Exception;
    void sendWithHeader(int payloadLen, byte type, byte mode, byte flag, byte option, SerialDataListener sdl) throws Exception;
    void close() throws Exception;
    void sendCode(int siode, SerialDataListener sdl) throws Exception;
}
