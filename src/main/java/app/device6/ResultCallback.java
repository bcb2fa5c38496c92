/*
 * Callback that receives a state byte and a message string.
 */
package app.device6;

/**
 * 提供打印完成后的结果反馈
 *
 */
public interface ResultCallback {
    void onResult(byte state, String message);
}
