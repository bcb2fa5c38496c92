/*
 * Registers the EMV device service through the DeviceService annotation and hands out clients once
 * the base service connects. onConnected stores the EmvServer proxy. Each getter asks that proxy
 * for a fresh binder on every call, so the getters need onConnected to have run first.
 */
package emv.device;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

@DeviceService(bName="dralero_device_emv", sName="DeviceEmvService")
public class EmvService extends BaseDeviceService {
	public static EmvService instance;
	public EmvServer emvServer;
	public static short modeFirst = 1;
	public static short modeSecond = 2;

	public EmvService(Context context) throws Exception {
		super(context);
	}

	public static EmvService getInstance(Context context){
		if(instance == null){
			// If the constructor throws, instance stays null and null is returned, and the next
			// call tries again.
			try {
				instance = new EmvService(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	@Override
	public void onConnected(IBinder paramIBinder) {
		emvServer = EmvServerStub.asInterface(paramIBinder);
	}

	public EmvClient getEmvClient(){
		try {
			return new EmvClient(emvServer.getCardBinder());
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public CardClient getCardClient(){
		try {
			return new CardClient(emvServer.getPinBinder());
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public KeyClient getKeyClient(){
		try {
			return new KeyClient(emvServer.getKeyBinder());
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

}
