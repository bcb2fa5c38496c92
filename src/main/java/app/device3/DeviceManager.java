/*
 * Keeps one shared device object behind getInstance. The first call builds a SwiperReader from the
 * context and config. A later call with a config that is not equal closes the existing device and
 * passes it the new config, rather than building another. release closes the device and clears the
 * shared slot, so the next getInstance builds a new SwiperReader.
 */
package app.device3;

import app.config.DeviceConfig;

import app.audio.SwiperReader;

import android.content.Context;

abstract public class DeviceManager {
	public static final String version = "3.2.1_ME11";
	public static final int ERR_GENERIC = -1;
	public static final int ERR_BUSY = -2;
	public static final int ERR_UNSUPPORTED = -3;
	public static volatile DeviceManager _instance;

	static public synchronized DeviceManager getInstance(Context context, DeviceConfig config) {
		if (_instance == null) {
			synchronized (DeviceManager.class) {
				if (_instance == null)
					_instance = new SwiperReader(context, config);
			}
		} else {
			DeviceConfig currentConfig = _instance.getConfig();
			// The comparison uses equals, so an equal but distinct config object leaves the open
			// device untouched.
			if (!currentConfig.equals(config)) {
				_instance.close();
				_instance.updateConfig(config);
			}
		}

		return _instance;
	}

	public void release() {
		close();
		_instance = null;
	}

	abstract public void setTimeout(int timeout);

	abstract public void setEnabled(boolean enabled);

	abstract public boolean sendCommand(byte[] command);

	abstract public boolean isReady();

	abstract public com.renletro.status.DeviceStatus getStatus();

	abstract public void open();

	abstract public void close();

	abstract public boolean isOpen();

	public void updateConfig(DeviceConfig config) {
	}

	public DeviceConfig getConfig() {
		return null;
	}
}
