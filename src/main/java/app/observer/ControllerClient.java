/*
 * Client for a system service fetched by name from the service manager, with an extended variant
 * for flagged codes. A connect call sends the observerBinder and package name, reads a status and
 * records whether the client is permitted; requests then go through sendForReply or sendCode.
 * Incoming callbacks on ObserverBinder set the per-thread caller pid, which makes requests from
 * that thread use a shorter header. A dead service, forceQuit or disconnect clears the connected
 * flag, the observers and the registry, after which connect may run again.
 */
package app.observer;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.core.Observer;
import com.renletro.exceptions.ConnectSdkException;
import com.renletro.exceptions.DefaultSdkException;
import com.renletro.exceptions.IoSdkException;
import com.renletro.exceptions.StateSdkException;

public class ControllerClient implements ClientCallback {

	public boolean permitted;
	public volatile boolean connected = false;
	public IBinder binder = null;
	public ObserverBinder observerBinder = null;
	public String packageName = null;
	public IBinder.DeathRecipient deathRecipient = null;
	/**
	 * Per-thread value that is present only while ObserverBinder is dispatching an incoming
	 * callback on that thread.
	 */
	public ThreadLocal callerPid = null;
	public static ControllerClient instance = new ControllerClient();

	public ControllerClient() {
		callerPid = new ThreadLocal();
		deathRecipient = new DeathWatcher(this);
		observerBinder = new ObserverBinder();
		observerBinder.setCallback(this);
	}

	public static ObserverBinder getObserverBinder(ControllerClient client) {
		return client.observerBinder;
	}

	public static void setConnected(ControllerClient client, boolean connected) {
		client.connected = connected;
	}

	public final static ControllerClient getInstance() {
		return instance;
	}

	/**
	 * 发送oneway指令
	 * 
	 * @param code
	 *            业务指令
	 * @param data
	 *            请求参数
	 * @throws StateSdkException
	 */
	public void sendOneWay(int code, Parcel data) throws StateSdkException {
		this.sendForReply(code, data, (Parcel) null, (Observer) null);
	}

	/**
	 * 发送跨进程调用
	 * 
	 * @param code
	 *            业务指令
	 * @param data
	 *            请求参数
	 * @param reply
	 *            响应结果
	 * @throws StateSdkException
	 */
	public void sendForReply(int code, Parcel data, Parcel reply)
			throws StateSdkException {
		this.sendForReply(code, data, reply, (Observer) null);
	}

	/**
	 * 发送跨进程调用，并设置观察者
	 * 
	 * @param code
	 *            业务指令
	 * @param data
	 *            请求参数
	 * @param reply
	 *            响应结果
	 * @param observer
	 *            观察者
	 * @throws StateSdkException
	 */
	public void sendForReply(int code, Parcel data, Parcel reply,
			Observer observer) throws StateSdkException {
		// high bit selects the extended service; bit 30 then asks to pass the observer binder along
		boolean oneway = (code & Integer.MIN_VALUE) != 0;
		boolean custom = false;
		if (oneway) {
			if ((code & 1073741824) != 0) {
				custom = true;
			}

			// Clears the top two bits, so 0xC0000005 is sent as 5 with custom true, and 0x80000005
			// as 5 with custom false.
			code &= 1073741823;
		}

		// The short header applies only when connect reported permission and the current thread is
		// inside an observer callback; then the package name and the observer binder are both left
		// out, even for custom codes.
		boolean requestedPermit = this.permitted && this.hasCallerPid();
		Parcel p = Parcel.obtain();

		try {
			IBinder service;
			if (oneway) {
				service = getExtendBinder();
			} else {
				service = getBinder();
			}

			if (!requestedPermit) {
				p.writeString(this.packageName);
				p.writeInt(code);
				if (custom) {
					p.writeStrongBinder(this.observerBinder);
				}
			} else {
				p.writeInt(code);
			}

			if (data != null) {
				p.appendFrom(data, 0, data.dataSize());
			}

			// Every request goes out as transaction 4; reply is null for sendOneWay, so nothing is
			// read back.
			service.transact(4, p, reply, 0);
			// The observer gets a separate copy rewound to the start, so its reads do not move the
			// position of the reply the caller holds.
			if (observer != null && reply != null) {
				Parcel copy = Parcel.obtain();
				copy.appendFrom(reply, 0, reply.dataSize());
				copy.setDataPosition(0);
				observer.onReceive(copy);
			}
		} catch (SecurityException e) {
			// A permission refusal from the service becomes a StateSdkException with a message,
			// leaving the cached binder in place.
			throw new StateSdkException("no permission!");
		} catch (RemoteException e) {
			Log.e("ERROR", "master controller service down !");
			// Only the master binder is cached, so only its failure clears the cache; the extended
			// binder is looked up again on every call anyway.
			if (!oneway) {
				this.clearBinder();
			}

			throw new StateSdkException();
		} finally {
			if (p != null) {
				p.recycle();
			}
		}
	}

	/**
	 * 设置观察者
	 * 
	 * @param observer
	 */
	public void registerObserver(Observer observer) {
		this.observerBinder.addObserver(observer);
	}

	/**
	 * 连接切统管控
	 * 
	 * @param ctx
	 * @return
	 * @throws ConnectSdkException
	 * @throws DefaultSdkException
	 * @throws IoSdkException
	 * @throws StateSdkException
	 */
	public synchronized boolean connect(Context ctx)
			throws ConnectSdkException, DefaultSdkException, IoSdkException,
			StateSdkException {
		if (this.connected || ctx == null) {
			return false;
		}
		Context appContext = ctx.getApplicationContext();
		if (this.packageName == null) {
			this.packageName = appContext.getPackageName();
		}

		Parcel arg = Parcel.obtain();
		arg.writeStrongBinder(this.observerBinder);
		arg.writeString(this.packageName);
		Parcel reply = Parcel.obtain();

		try {
			IBinder service = this.getMasterBinder();
			service.transact(2, arg, reply, 0);
			// Status 1, 2 and 3 map to the three exceptions; any other value is followed by a
			// second int, and permission is granted only when that int is 1.
			int r = reply.readInt();
			if (r == 1) {
				throw new DefaultSdkException();
			} else if (r == 2) {
				throw new IoSdkException();
			} else if (r == 3) {
				throw new ConnectSdkException();
			} else {
				this.permitted = reply.readInt() == 1;
			}
		} catch (RemoteException e) {
			throw new StateSdkException();
		} finally {
			arg.recycle();
			reply.recycle();
		}

		// Reached only after the reply was parsed without an exception, so a failed connect leaves
		// connected false and can be retried.
		this.connected = true;
		return true;
	}

	/**
	 * Same handshake as connect but as transaction 7, adding a count followed by each package
	 * name; packages must not be null.
	 */
	public synchronized boolean connectWithPackages(Context ctx,
			String[] packages) throws ConnectSdkException, DefaultSdkException,
			IoSdkException, StateSdkException {
		if (this.connected || ctx == null) {
			return false;
		}
		Context appContext = ctx.getApplicationContext();
		if (this.packageName == null) {
			this.packageName = appContext.getPackageName();
		}

		Parcel arg = Parcel.obtain();
		arg.writeStrongBinder(this.observerBinder);
		arg.writeString(this.packageName);
		arg.writeInt(packages.length);
		for (int i = 0; i < packages.length; i++) {
			arg.writeString(packages[i]);
		}
		Parcel reply = Parcel.obtain();

		try {
			IBinder service = this.getMasterBinder();
			service.transact(7, arg, reply, 0);
			int r = reply.readInt();
			if (r == 1) {
				throw new DefaultSdkException();
			} else if (r == 2) {
				throw new IoSdkException();
			} else if (r == 3) {
				throw new ConnectSdkException();
			} else {
				this.permitted = reply.readInt() == 1;
			}
		} catch (RemoteException e) {
			throw new StateSdkException();
		} finally {
			arg.recycle();
			reply.recycle();
		}

		this.connected = true;
		return true;
	}

	/**
	 * 发送code指令
	 * 
	 * @param code
	 * @throws StateSdkException
	 */
	public void sendCode(int code) throws StateSdkException {
		// Sends transaction 5 on the cached master binder with the package name and code; the
		// reply is discarded.
		Parcel arg = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			IBinder service = this.getBinder();
			arg.writeString(this.packageName);
			arg.writeInt(code);
			service.transact(5, arg, reply, 0);
		} catch (SecurityException e) {
			throw new StateSdkException("no permission !");
		} catch (RemoteException e) {
			Log.e("ERROR", "master controller service down !");
			this.clearBinder();
			throw new StateSdkException();
		} finally {
			arg.recycle();
			reply.recycle();
		}

	}

	public void unregisterObserver(Observer observer) {
		this.observerBinder.removeObserver(observer);
	}

	public synchronized boolean disconnect() {
		if (!this.connected) {
			return false;
		}
		// Local state is torn down before the service is told, so the client ends disconnected
		// even when transaction 3 fails and false is returned.
		this.observerBinder.expireAll();
		ObserverRegistry.clearAll();
		this.connected = false;
		Parcel p = Parcel.obtain();
		p.writeString(this.packageName);
		Parcel r = Parcel.obtain();

		try {
			IBinder service = this.getMasterBinder();
			service.transact(3, p, r, 0);
		} catch (RemoteException e) {
			return false;
		} catch (StateSdkException e) {
			return false;
		} finally {
			p.recycle();
			r.recycle();
		}

		return true;
	}

	public synchronized void clearBinder() {
		this.binder = null;
	}

	public synchronized IBinder getBinder() throws StateSdkException,
			RemoteException {
		// Lazily fetched and cached; linkToDeath lets DeathWatcher clear the cache when the
		// service process dies, so the next call fetches a fresh binder.
		if (this.binder == null) {
			this.binder = this.getMasterBinder();
			this.binder.linkToDeath(this.deathRecipient, 0);
		}

		return this.binder;
	}

	public boolean hasCallerPid() {
		// True only on a thread currently dispatching an incoming callback in
		// ObserverBinder.onTransact.
		return this.callerPid.get() != null;
	}

	public final IBinder getMasterBinder() throws StateSdkException {
		try {
			// Not cached: each call asks the service manager again, and any failure, including a
			// missing service, surfaces as a new StateSdkException.
			IBinder service = android.os.ServiceManager.getService("masterCtlService");
			if (service == null) {
				throw new StateSdkException();
			} else {
				return service;
			}
		} catch (Exception e) {
			throw new StateSdkException();
		}
	}

	public final IBinder getExtendBinder() throws StateSdkException {
		try {
			IBinder service = android.os.ServiceManager
					.getService("masterCtlService_extend");
			if (service == null) {
				throw new StateSdkException();
			} else {
				return service;
			}
		} catch (Exception e) {
			throw new StateSdkException();
		}
	}

	@Override
	public void forceQuit() {
		// Does the same local teardown as disconnect without sending transaction 3, and leaves
		// connected false so connect can run again.
		observerBinder.expireAll();
		ObserverRegistry.clearAll();
		this.connected = false;
		Log.d("", "=============CLIENT FORCE QUIT============");
	}

	@Override
	public void clearCallerPid() {
		this.callerPid.remove();
	}

	@Override
	public void setCallerPid(int callPid) {
		this.callerPid.set(callPid);
	}
}
