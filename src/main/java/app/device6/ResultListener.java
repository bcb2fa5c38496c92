/*
 * Callback that receives an integer result code with a message.
 */
package app.device6;

public interface ResultListener {
    void onResult(int result, String message);
}
