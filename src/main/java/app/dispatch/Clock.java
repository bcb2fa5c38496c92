package app.dispatch;

/**
 * Time source reading nanoseconds
 */
public abstract class Clock {
    
    public abstract long nanoTime();
}
