/*
 * Declares start, stop and a poll call returning an int; all three may throw.
 */
package device.card;

public interface Poller {
    void start() throws Exception;
    void stop() throws Exception;
    int poll() throws Exception;
}
