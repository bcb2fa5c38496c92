/*
 * Receives one string result per card operation, such as "0", "-1", "-2" or command output.
 */
package app.nfc2;

public interface ResultCallback {
    void callback(String resultString);
}
