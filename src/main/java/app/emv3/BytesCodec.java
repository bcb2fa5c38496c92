package app.emv3;

import java.math.BigDecimal;

/**
 * Waits for the amount the kernel asks for, which EmvTransaction.setAmount hands in.
 */
public class BytesCodec {
    public final Object lock = new Object();
    public volatile BigDecimal amount;

    public void submitAmount(BigDecimal amount) {
        synchronized (lock) {
            this.amount = amount;
            lock.notify();
        }
    }
}
