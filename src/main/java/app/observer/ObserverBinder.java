/*
 * Binder handed to the service at connect that fans incoming transactions out to observers grouped
 * by their code. An incoming payload starts with an int that selects the list, and each observer
 * gets its own copy of the rest; transaction 256 triggers forceQuit when a callback is set. All
 * map and list access locks the observers map.
 */
package app.observer;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import app.core.Observer;

import java.util.LinkedList;
import java.util.List;

public class ObserverBinder extends Binder {

	/**
	 * Keyed by each observer's getCode value; each value is a LinkedList with no duplicate
	 * entries.
	 */
	public SparseArray observers = new SparseArray();
	public ClientCallback callback = null;

	/**
	 * releaseAll and expireAll differ only in calling release or expire before emptying the map;
	 * DeathWatcher uses the first, disconnect and forceQuit the second.
	 */
	public void releaseAll() {
		synchronized (this.observers) {
			int len = this.observers.size();

			for (int i = 0; i < len; ++i) {
				for (Observer obs : (LinkedList<Observer>) this.observers.valueAt(i)) {
					if (obs != null) {
						obs.release();
					}
				}
			}

			this.observers.clear();
		}
	}

	public void addObserver(Observer obs) {
		synchronized (this.observers) {
			LinkedList list = (LinkedList) this.observers.get(obs.getCode());
			if (list == null) {
				list = new LinkedList();
				this.observers.put(obs.getCode(), list);
				list.add(obs);
			} else if (!list.contains(obs)) {
				list.add(obs);
			}
		}
	}

	public void setCallback(ClientCallback cb) {
		this.callback = cb;
	}

	public void expireAll() {
		synchronized (this.observers) {
			int len = this.observers.size();

			for (int i = 0; i < len; ++i) {
				for (Observer obs : (LinkedList<Observer>) this.observers.valueAt(i)) {
					if (obs != null) {
						obs.expire();
					}
				}
			}

			this.observers.clear();
		}
	}

	public void removeObserver(Observer obs) {
		synchronized (this.observers) {
			LinkedList list = (LinkedList) this.observers.get(obs.getCode());
			if (list != null) {
				list.remove(obs);
				// expire is called only when a list for that code exists, and an emptied list is
				// dropped from the map.
				obs.expire();
				if (list.isEmpty()) {
					this.observers.remove(obs.getCode());
				}

			}
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		if (code == 256 && this.callback != null) {
			this.callback.forceQuit();
			return super.onTransact(code, data, reply, flags);
		}
		int pid = Binder.getCallingPid();
		Log.i("ObsserverBinder", "------------------RECEIVED----------- [" + code + "] callingPid=" + pid);

		try {
			// The pid is set before any observer runs and cleared in the finally, even when an
			// observer throws.
			this.callback.setCallerPid(pid);
			synchronized (this.observers) {
				int observerCode = data.readInt();
				Log.i("ObserverCode", "code[" + observerCode + "]");
				List list = (List) this.observers.get(observerCode);
				if (list != null && !list.isEmpty()) {
					Log.i("ObsserverBinder",
							"------------------LISTENER IS OK--------------");
					// Iterates a copy because the lock is reentrant, so an observer calling
					// addObserver or removeObserver from onReceive would otherwise change the list
					// mid-loop.
					for (Observer obs : new LinkedList<Observer>((List<Observer>) list)) {
						if (obs != null) {
							// Each observer gets a fresh parcel holding everything after the code,
							// rewound to 0, so one observer's reads do not shift the next one's
							// data.
							Parcel arg = Parcel.obtain();
							arg.appendFrom(data, data.dataPosition(),
									data.dataSize() - data.dataPosition());
							arg.setDataPosition(0);
							obs.onReceive(arg);
						}
					}
					Log.i("ObsserverBinder",
							"------------------LISTENER done--------------");
				} else {
					Log.i("ObsserverBinder",
							"------------------LISTENER IS null--------------");
				}

				return super.onTransact(code, data, reply, flags);
			}
		} finally {
			this.callback.clearCallerPid();
		}
	}
}
