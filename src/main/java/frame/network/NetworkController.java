/*
 * Binds to a remote service found by intent action and forwards getter and setter calls to it
 * through the INetWorkController binder interface. connect stores the callback and starts the
 * bind. NetworkServiceConnection later sets or clears the service field and notifies the callback,
 * so calls only reach the service after onConnected. Every getter and is-query calls
 * ensureConnected and throws IllegalAccessError while unbound. Setters either throw the same way
 * or skip the call silently. disconnect unbinds the same connection object that connect bound.
 */
package frame.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.dralero.frame.aidl.INetWorkController;

import java.util.List;

public class NetworkController {

	/**
	 * Null until the binding reports a connection, and null again after a disconnect;
	 * NetworkServiceConnection sets it through setService.
	 */
	public INetWorkController service;

	public Context context;

	/**
	 * One connection instance per controller, so disconnect unbinds exactly what connect bound.
	 */
	public ServiceConnection serviceConnection = new NetworkServiceConnection(this);

	public NetworkCallback2 callback;

	public NetworkController(Context context) {
		this.context = context;
	}

	/**
	 * Static accessors that NetworkServiceConnection uses to read the callback and store the
	 * service.
	 */
	public static NetworkCallback2 getCallback(NetworkController controller) {
		return controller.callback;
	}

	public static void setService(NetworkController controller, INetWorkController service) {
		controller.service = service;
	}

	/**
	 * Skips the call when unbound instead of throwing, unlike the setters that call
	 * ensureConnected.
	 */
	public void setDigitalClockColor(int color) throws RemoteException{
		if (null != this.service) {
			service.setDigitalClockColor(color);
		}
	}

	public void setEthViewEnable(boolean status) throws RemoteException {
		ensureConnected();
		if(null != this.service){
			service.setEthViewEnable(status);
		}
	}

	public void setLocation(int x, int y) throws RemoteException {
		ensureConnected();
		if(null != this.service){
			service.setLocation(x, y);
		}
	}

	public void setNetworkViewEnable(boolean status) throws RemoteException {
		if (null != this.service) {
			service.setNetworkViewEnable(status);
		}
	}


	public void setSignalViewEnable(boolean status) throws RemoteException {
		if (null != this.service) {
			service.setSignalViewEnable(status);
		}
	}

	public void setTimeFormat(String hour) throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.setTimeFormat(hour);
		}
	}

	public void setViewColor(int color) throws RemoteException {
		if (null != this.service) {
			service.setViewColor(color);
		}
	}

	public void setWaterMarkAlpha(float alpha) throws RemoteException {
		if (null != this.service) {
			service.setWaterMarkAlpha(alpha);
		}
	}

	public void setWaterMarkColor(int color) throws RemoteException {
		// Throws IllegalAccessError when unbound; there is no silent skip here.
		ensureConnected();
		service.setWaterMarkColor(color);
	}

	public void setWaterMarkDescriptionContent(String description) throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.setWaterMarkDescriptionContent(description);
		}
	}

	public void setWaterMarkLogoContent(String logoPath) throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.setWaterMarkLogoContent(logoPath);
		}
	}

	public void setWifiMobileCoexsit(boolean yes) throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.setWifiMobileCoexsit(yes);
		}
	}

	public void setWifiViewEnable(boolean status) throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.setWifiViewEnable(status);
		}
	}


	public boolean canWifiMobileCoexsit() throws RemoteException{
		ensureConnected();
		return service.canWifiMobileCoexsit();
	}

	/**
	 * IllegalAccessError is an Error, not an Exception, so a catch of RemoteException or Exception
	 * does not stop it.
	 */
	public final void ensureConnected(){
		if(null == this.service){
			throw new IllegalAccessError("service haven't been connected");
		}
	}

	public void disconnect() {
		// Android's unbindService throws IllegalArgumentException for a connection that is not
		// bound, so call this only after connect.
		context.unbindService(serviceConnection);
	}

	public String getDateFormat() throws RemoteException {
		ensureConnected();
		return service.getDateFormat();
	}

	public String getTimeFormat() throws RemoteException {
		ensureConnected();
		return service.getTimeFormat();
	}

	public int getViewColor() throws NumberFormatException, RemoteException {
		ensureConnected();
		return service.getViewColor();
	}

	public int getLocationX() throws RemoteException {
		ensureConnected();
		return service.getLocationX();
	}

	public int getLocationY() throws RemoteException {
		ensureConnected();
		return service.getLocationY();
	}

	public float getWaterMarkAlpha() throws NumberFormatException, RemoteException{
		ensureConnected();
		return service.getWaterMarkAlpha();
	}

	public int getWaterMarkColor() throws RemoteException{
		ensureConnected();
		return service.getWaterMarkColor();
	}

	public String getWaterMarkDescriptionContent() throws RemoteException {
		ensureConnected();
		return service.getWaterMarDescriptionContent();
	}

	public String getWaterMarkLogoContent() throws RemoteException {
		ensureConnected();
		return service.getWaterMarkLogoContent();
	}

	public void connect(NetworkCallback2 callback) {
		this.callback = callback;
		// The first service that matches the action supplies the package and class for an explicit
		// component. With no match, the intent keeps only the action.
		Intent i = new Intent("com.dralero.frame.networkcontroller");
		List<ResolveInfo> matches = context.getPackageManager().queryIntentServices(i, 0);
		if (null != matches && !matches.isEmpty() && null != matches.get(0).serviceInfo) {
			i.setComponent(new ComponentName(matches.get(0).serviceInfo.packageName,
					matches.get(0).serviceInfo.name));
		}
		try {
			// BIND_AUTO_CREATE starts the service if needed, and onConnected arrives later through
			// NetworkServiceConnection. Only an exception thrown here reaches callback.onError; a
			// false return value is not passed on.
			context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			if (null != callback) {
				callback.onError(e);
			}
		}
	}

	public boolean isClockViewEnable() throws RemoteException {
		ensureConnected();
		return service.isClockViewEnbale();
	}

	public boolean isDateEnable() throws RemoteException {
		ensureConnected();
		return service.isDateEnabel();
	}

	public boolean isEthViewEnable() throws RemoteException {
		ensureConnected();
		return service.isEthViewEnable();
	}

	public boolean isNetworkViewEnable() throws RemoteException {
		ensureConnected();
		return service.isNetworkViewEnable();
	}

	public boolean isSignalViewEnable() throws RemoteException {
		ensureConnected();
		return service.isSignalViewEnable();
	}

	public boolean isWaterMarkOn() throws RemoteException {
		ensureConnected();
		return service.isWaterMarkOn();
	}

	public boolean isWifiViewEnable() throws RemoteException {
		ensureConnected();
		return service.isWifiViewEnable();
	}


	public void restoreDefaults() throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.restore();
		}
	}

	/**
	 * setClockViewEnable and setDateEnable skip silently when unbound, while their matching
	 * getters throw.
	 */
	public void setClockViewEnable(boolean enable) throws RemoteException {
		if (null != this.service) {
			service.setClockViewEnable(enable);
		}
	}

	public void setDateEnable(boolean enable) throws RemoteException {
		if (null != this.service) {
			service.setDateEnable(enable);
		}

	}

	public void setDateFormat(String format) throws RemoteException {
		ensureConnected();
		if (null != this.service) {
			service.setDateFormat(format);
		}
	}
}
