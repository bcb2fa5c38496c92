/*
 * Declares open, close, release and lockResource, each able to throw a checked exception.
 */
package device.card;

public interface Releasable {
    void lockResource() throws Exception;
    void open() throws Exception;
    void close() throws Exception;
    void release() throws Exception;
}
