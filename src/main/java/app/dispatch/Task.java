/*
 * Base for runnable scheduler work with a mutable submission time and blocking flag; the
 * no-argument constructor gives time 0 and non-blocking.
 */
package app.dispatch;

import jvm.ExposedField;

public abstract class Task implements Runnable {
    @ExposedField
    public long submissionTime;
    
    @ExposedField
    public boolean blocking;

    public Task(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }

    public Task() {
        this(0L, false);
    }

}
