/*
 * Handle to a device transaction that can be opened, checked for being open, locked with a timeout
 * and asked for its status.
 */
package app.device;

import com.newland.mtype.OpenTrasactionException;
import com.newland.mtype.TransactionStatus;

import java.util.concurrent.TimeUnit;

public interface TransactionHandle {

    /**
     * Opening and timed locking report failure by throwing OpenTrasactionException.
     */
    void open() throws OpenTrasactionException;

    boolean isOpen();


    void lockWithTimeout(long l, TimeUnit timeUnit) throws OpenTrasactionException;


    TransactionStatus getStatus2();
}
