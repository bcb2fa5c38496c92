/*
 * Sends key-loading requests to the LoadToKernelRequest interface, which EmvService.getKeyClient
 * builds from the binder of transaction 3. Unlike the other two clients, no method here prints and
 * continues after a remote failure. The caller always gets a DeviceUnkownException in that case,
 * while error codes are left to ErrorChecker.check.
 */
package emv.device;

import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorChecker;

/**
 * This wraps the LoadToKernelRequest binder. Each method forwards its one argument to one sendLoad
 * call, turns RemoteException into DeviceUnkownException, and passes the returned code to
 * ErrorChecker.check. None returns a value.
 */
public class KeyClient {

	public LoadToKernelRequest service;

	public KeyClient(IBinder binder){
		// asInterface turns the binder into the LoadToKernelRequest interface that each method
		// uses.
		service = LoadToKernelRequestStub.asInterface(binder);
	}

	public void loadKey(byte[] option) throws DeviceBaseException {
		try {
			// loadKey uses sendLoadDataH. The array methods cover data letters A to H once each,
			// and the single-byte methods use flags A and B.
			ErrorChecker.check(service.sendLoadDataH(option));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void deleteKey(byte[] key) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadDataB(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void checkKey(byte[] key) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadDataC(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void selectKey(byte option) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadFlagA(option));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void exportKey(byte[] key) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadDataA(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void importKey(byte[] key) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadDataG(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	/**
	 * With varargs, callers can pass bytes one by one: generateKey(a, b) sends a two-byte array,
	 * and no arguments sends an empty array.
	 */
	public void generateKey(byte... key) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadDataE(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	/**
	 * deriveKey takes varargs in the same way and sends them to sendLoadDataD.
	 */
	public void deriveKey(byte... key) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.sendLoadDataD(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void activateKey(byte option) throws DeviceBaseException {
		try {
			// activateKey sends its single byte through flag B, and selectKey uses flag A.
			ErrorChecker.check(service.sendLoadFlagB(option));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public void destroyKey(byte[] key) throws DeviceBaseException {
		try {
			// destroyKey sends its array to sendLoadDataF.
			ErrorChecker.check(service.sendLoadDataF(key));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }
	
}
