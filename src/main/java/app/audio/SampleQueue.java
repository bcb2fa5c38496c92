/*
 * Holds audio frames as short arrays in first-in, first-out order. Every method takes the object's
 * monitor, and all but size also take the monitor of the lock field.
 */
package app.audio;

import java.util.ArrayList;
import java.util.List;

public final class SampleQueue {
    public Object lock = new Object();
    public List frames = new ArrayList();

    public synchronized void offer(short[] sArr) {
        synchronized (this.lock) {
            this.frames.add(sArr);
        }
    }

    public synchronized short[] poll() {
        short[] sArr;
        synchronized (this.lock) {
            // An empty queue yields null rather than throwing.
            sArr = !this.frames.isEmpty() ? (short[]) this.frames.remove(0) : null;
        }
        return sArr;
    }

    public synchronized void clear() {
        synchronized (this.lock) {
            this.frames.clear();
        }
    }

    public synchronized int size() {
        return this.frames != null ? this.frames.size() : 0;
    }
}
