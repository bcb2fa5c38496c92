package app.pinlistener;

/**
 * Plain produce-test callback that ProduceTestCallBackAdapter calls directly.
 */
public interface ProduceTestListener {
    void onFailed(int code, String msg);


    void onSuccess();


    void onMessage(String msg);
}
