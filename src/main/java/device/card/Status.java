/*
 * Declares ready and busy checks, an int code setter, clearStatus, and an indexOf that takes one
 * string and returns an int.
 */
package device.card;

public interface Status {
    void setCode(int code) throws Exception;
    boolean isReady() throws Exception;
    int indexOf(String haystack) throws Exception;
    boolean isBusy() throws Exception;
    void clearStatus() throws Exception;
}
