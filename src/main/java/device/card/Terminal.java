/*
 * Declares a terminal contract covering connection, session and power control, configuration, key
 * handling, file and record access, encrypt, decrypt and sign calls, and byte-code-to-text
 * lookups. getModel, getManufacturer and getFirmware are the only methods without a checked
 * exception. getSerial and getVersion, in contrast, may throw.
 */
package device.card;

public interface Terminal {
    byte[] readConfig() throws Exception;
    void resetTerminal() throws Exception;
    String getSerial() throws Exception;
    void beginSession() throws Exception;
    void endSession() throws Exception;
    String getVersion() throws Exception;
    void setConfig(byte[] data) throws Exception;
    void initKeys() throws Exception;
    void setKeyIndex(byte index) throws Exception;
    byte[] readKeys() throws Exception;
    /**
     * Repeats the CardReader.setParams signature, so offset and length are shorts and values above
     * 32767 wrap negative.
     */
    void setParams(byte mode, short offset, short length) throws Exception;
    void startup() throws Exception;
    void shutdown() throws Exception;
    void lock() throws Exception;
    String describeCode(byte code) throws Exception;
    void unlock() throws Exception;
    void connect() throws Exception;
    byte[] encrypt(byte[] data) throws Exception;
    byte getStatus(byte index) throws Exception;
    /**
     * decrypt returns nothing, while encrypt returns the resulting bytes.
     */
    void decrypt(byte[] data) throws Exception;
    void disconnect() throws Exception;
    void reboot() throws Exception;
    /**
     * readFile and readRecord take short offset and length, so the largest positive offset either
     * can take is 32767.
     */
    byte[] readFile(short offset, short length) throws Exception;
    byte[] readInfo() throws Exception;
    /**
     * writeFile takes a boxed Short, so a null file id compiles and throws NullPointerException
     * wherever it is unboxed.
     */
    void writeFile(Short fileId, byte[] data) throws Exception;
    void clearData() throws Exception;
    void sendData(byte[] data) throws Exception;
    byte[] readRecord(short offset, short length) throws Exception;
    String getModel();
    void release() throws Exception;
    void selfTest() throws Exception;
    String describeError(byte code) throws Exception;
    void writeRecord(byte[] data) throws Exception;
    void waitReady() throws Exception;
    String getManufacturer();
    void sendCommand(byte[] data) throws Exception;
    String getFirmware();
    byte[] signBlock(byte[] data) throws Exception;
}
