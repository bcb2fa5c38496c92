package serial;

/** Serial data is received listener.  */
public interface SerialDataListener {

    /**
     * 当接收数据
     *
     * @param data 收到的数据
     */
    void onReceive(byte[] data);
}
