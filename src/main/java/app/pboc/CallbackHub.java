/*
 * Routes transaction events to one TransactionListener: callers pass a type from the NotifyManager
 * constants plus up to two objects, and each accepted call is handed to a NotifyTask on a new
 * thread. The shared instance comes from getInstance, and setListener must be called before any
 * notification, or notifications are logged as errors and discarded.
 */
package app.pboc;

import app.pboc.log.SdkLogger;
import app.listener.TransactionListener;

public class CallbackHub  {
	public interface NotifyManager {

		int NOTIFY_CARD = 0;
		int NOTIFY_STATUS = 1;
		int NOTIFY_START = 2;
		int NOTIFY_LIST = 3;
		int NOTIFY_PAIR = 4;
		int NOTIFY_DATA = 5;
		int NOTIFY_FLAG = 6;
		int NOTIFY_PAYLOAD = 7;
		int NOTIFY_NUMBER = 8;
		int NOTIFY_STOP = 9;
		int NOTIFY_EVENT = 10;
		int NOTIFY_COMPLETE = 11;
	}
    public static CallbackHub mInstance = null;
	public TransactionListener mListener = null;
    public static CallbackHub getInstance() {
        if (mInstance == null) {
            mInstance = new CallbackHub();
        }
        return mInstance;
    }

	public static TransactionListener getListener(CallbackHub manager){
		return manager.mListener;

	}
	public void notifyType(int type) {
	   	notifyResult(type, null, null);
	}

    public void notifyWithData(int type,Object data) {
        notifyResult(type, data, null);
    }

	/**
	 * Drops the call when no listener is set or the type lies outside 0 to 11 (NOTIFY_CARD to
	 * NOTIFY_COMPLETE); each accepted call gets its own thread, so callbacks never run on the
	 * caller's thread and two notifications may reach the listener in either order.
	 */
	public void notifyResult(int type, Object data, Object extra) {
        SdkLogger.logInfo(getClass(), "notifyResult:type = " + type);
	    if(mListener == null){
            SdkLogger.logException(getClass(), new Exception("notifyResult 回调监听为空，报错"));
            return;
        }
        if(type > NotifyManager.NOTIFY_COMPLETE || type < NotifyManager.NOTIFY_CARD) {
            SdkLogger.logException(getClass(), new Exception("notifyResult type错误，报错"));
            return;
        }
        // NotifyTask reads the listener only when it runs, so a setListener between this call and
        // the run changes which listener is called.
        new Thread(new NotifyTask(this, type, data, extra)).start();
	}

	public void setListener(TransactionListener listener){
        mListener = listener;

	}
}
