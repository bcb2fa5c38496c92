package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out ids per key, counting up to max and then starting again.
 */
public class IdGenerator {
    public final long max;
    private final Map<Object, Long> last = new HashMap<>();

    public IdGenerator(long max) {
        this.max = max;
    }

    public synchronized Long nextId(Object key) {
        return allocate(key, 1);
    }

    /**
     * The next id for the key, never below start; after max it wraps back to start.
     */
    public synchronized Long allocate(Object key, int start) {
        Long prev = last.get(key);
        long next = prev == null || prev >= max ? start : Math.max(prev + 1, start);
        last.put(key, next);
        return next;
    }

    public synchronized Long next(Object key, int start) {
        return allocate(key, start);
    }
}
