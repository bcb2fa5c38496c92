package device.service;

/**
 * Posted by WeiposSdk.retryBind: tries the bind again.
 */
public class RetryBindTask implements Runnable {
    public final WeiposSdk sdk;

    public RetryBindTask(WeiposSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.bindWuiService();
    }
}
