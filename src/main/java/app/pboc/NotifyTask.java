/*
 * Carries one notification from CallbackHub to its listener on a worker thread: run switches on
 * the type and casts data and extra to the argument types each callback takes. The types CARD,
 * STATUS and NUMBER call TransUtils.endTransaction before the callback, and the others call the
 * listener directly. Every type from 0 to 11 has a case, so the default is reached only by values
 * CallbackHub already rejects.
 */
package app.pboc;

import android.content.Intent;
import android.os.RemoteException;

import app.pboc.util.TransUtils;

import java.util.List;

public class NotifyTask implements Runnable {
	public final CallbackHub manager;
	public final int type;
    public final Object data;
    public final Object extra;
    public NotifyTask(CallbackHub manager, int type, Object data, Object extra) {
		super();
		this.manager = manager;
		this.type = type;
        this.data = data;
        this.extra = extra;
	}
	/**
	 * The List cast is unchecked, so a list holding non-Strings fails only when the listener reads
	 * an element.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
	    try {
	        // Callers must pass the object types each case casts to; a mismatch throws
	        // ClassCastException, which the RemoteException handler below does not catch.
	        switch (type) {
                case CallbackHub.NotifyManager.NOTIFY_START:
                    CallbackHub.getListener(manager).onStart();
                    break;
                case CallbackHub.NotifyManager.NOTIFY_PAYLOAD:
    
                    CallbackHub.getListener(manager).onPayload((Intent) data);
                    break;
                case CallbackHub.NotifyManager.NOTIFY_LIST:
    
                    CallbackHub.getListener(manager).onList((List<String>)data);
                    break;
                case CallbackHub.NotifyManager.NOTIFY_STOP:
                    CallbackHub.getListener(manager).onStop();
                    break;
                case CallbackHub.NotifyManager.NOTIFY_EVENT:
                    CallbackHub.getListener(manager).onEvent((Intent)data);
                    break;
                case CallbackHub.NotifyManager.NOTIFY_DATA:
    
                    CallbackHub.getListener(manager).onDataIntent((Intent) (data));
                    break;
                case CallbackHub.NotifyManager.NOTIFY_CARD:
                    TransUtils.endTransaction();
                    CallbackHub.getListener(manager).onCardIntent((Intent) (data));
                    break;
                case CallbackHub.NotifyManager.NOTIFY_STATUS:
                    TransUtils.endTransaction();
                    // STATUS expects an Integer as data and an Intent as extra; PbocEventListener
                    // passes a boxed state code such as 258 here.
                    CallbackHub.getListener(manager).onStatusIntent((Integer) data, (Intent) (extra));
                    break;
                case CallbackHub.NotifyManager.NOTIFY_NUMBER:
                    TransUtils.endTransaction();
                    CallbackHub.getListener(manager).onNumberIntent((Integer)data, (Intent)(extra));
                    break;
                case CallbackHub.NotifyManager.NOTIFY_FLAG:
                    CallbackHub.getListener(manager).onFlag((Boolean)data, (Integer)(extra));
                    break;
                case CallbackHub.NotifyManager.NOTIFY_PAIR:
                    CallbackHub.getListener(manager).onPair((String)data, (String)extra);
                    break;
                case CallbackHub.NotifyManager.NOTIFY_COMPLETE:
                    CallbackHub.getListener(manager).onComplete((Intent)data);
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}
}
