/*
 * Exposes seven integer counters, A through G, each read by its own getter that may throw.
 */
package device.card;

public interface Counters {
    int getCountA() throws Exception;
    int getCountB() throws Exception;
    int getCountC() throws Exception;
    int getCountD() throws Exception;
    int getCountE() throws Exception;
    int getCountF() throws Exception;
    int getCountG() throws Exception;
}
