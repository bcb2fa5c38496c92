/*
 * Outcome listener for one print job: either success, or an error code with its description.
 */
package app.printer4;

public interface PrintCallback {
    void onSuccess();
    void onError(int errorId, String description);
}
