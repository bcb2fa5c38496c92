/*
 * App-side receiver of upgrade failure, progress and success reports.
 */
package device.system;

public interface UpgradeListener {
    void onFailed(int err, String errMsg);

    void onProgress(int current, int total);

    void onSuccess();
}
