package app.device;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnType;

import app.device2.ConnTypeProvider;

import device.event.DeviceEventDispatcher;

/**
 * Device Driver Factory interface
 * 
 */
public abstract interface DeviceFactory {
	/**
	 * Software Major Version
	 * 
	 */
	public abstract int getMajorVersion();
	/**
	 * Software Minor Version
	 * 
	 */
	public abstract int getMinorVersion();
    /**
     * device connection type supported
     * 
     */
	public abstract DeviceConnType[] getConnTypes();

    /**
     * check connection type supported
     * @param connType
     * @return isSupported
     */
	public abstract boolean supportsConnType(DeviceConnType connType);

	/**
	 * create device controller
	 *
	 * @param ctx
	 * @param connTypeProvider
	 * @param handler
	 */
    DeviceController createDeviceWithListener(Context ctx, ConnTypeProvider connTypeProvider, DeviceEventDispatcher handler) throws Exception;

    /**
     * create device controller
     *
     * @param ctx
     * @param connTypeProvider
     * @param defaultDeviceEventListener
     */
    DeviceController createDevice(Context ctx, ConnTypeProvider connTypeProvider, DeviceEventDispatcher defaultDeviceEventListener, DeviceEventDispatcher handler) throws Exception;
}
