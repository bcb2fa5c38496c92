package bluetooth.reader;

/**
 * The first driver's read worker: runs one read with retries, stores its result in result[0] and
 * wakes the caller waiting on lock.
 */
public class BytesCodec extends Thread {
    public final BtReaderDriver driver;
    public final int[] result;
    public final Object lock;

    public BytesCodec(BtReaderDriver driver, int[] result, Object lock) {
        this.driver = driver;
        this.result = result;
        this.lock = lock;
        setName("Reader-Read");
        setDaemon(true);
    }

    @Override
    public void run() {
        int code = BtReaderDriver.runRead(driver);
        synchronized (lock) {
            result[0] = code;
            lock.notifyAll();
        }
    }
}
