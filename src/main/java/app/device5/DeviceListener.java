package app.device5;

/**
 * Callbacks for device events; each method receives the UsbEvent for that event.
 */
public interface DeviceListener {
	public abstract void onConnected(UsbEvent event);
	public abstract void onDisconnected(UsbEvent event);
	public abstract void onDataReceived(UsbEvent event);
	public abstract void onError(UsbEvent event);
	public abstract void onCardInserted(UsbEvent event);
	public abstract void onCardRemoved(UsbEvent event);
	public abstract void onStatusChanged(UsbEvent event);
}
