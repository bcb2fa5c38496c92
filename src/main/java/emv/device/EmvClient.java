/*
 * Exposes EMV application operations over the FinancialAppCmd interface built from the binder that
 * EmvService.getEmvClient obtains. Callback operations wrap a DataCallback in a new
 * DataCallbackStub on each call. Reads return BinderRet data only on code 0, and writeData and
 * readValue hand back the raw int code. startProcess rethrows a RemoteException as
 * DeviceUnkownException. transmitRaw, startSecure, encrypt, startCheck, sendCommand and load have
 * no try, so a RemoteException leaves them through their throws Exception clause.
 */
package emv.device;

import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorChecker;

/**
 * This wraps the FinancialAppCmd binder. Most calls catch RemoteException, print it, and return
 * null, -1 or nothing. A null result can follow either a RemoteException or a nonzero r.getCode() once
 * ErrorChecker.check returns.
 */
public class EmvClient {
	public FinancialAppCmd service;

	public EmvClient(IBinder binder){
		// asInterface turns the binder into the FinancialAppCmd interface that every method below
		// uses.
		service = FinancialAppStub.asInterface(binder);
	}

	public void startProcess(byte option, DataCallback callback)
    		throws DeviceBaseException {
    	try {
			// Unlike the other callback methods, startProcess turns a RemoteException into
			// DeviceUnkownException, so the caller gets an exception instead of a normal return.
			ErrorChecker.check(service.processWithCallback(option, new DataCallbackStub(callback)));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
    }

	public byte[] transmit(byte[] data) throws DeviceBaseException {
    	try {
    		BinderRet r = service.getAid(data);
    		// r.getData() is returned only when r.getCode() is 0.
    		if(r.getCode() == 0 ){
    			return r.getData();
    		}else{
    			ErrorChecker.check(r.getCode());
    			return null;
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
	}

	public byte[] transmitRaw(byte[] data) throws Exception {
    	// Has no try block, so a RemoteException from readTlvData propagates to the caller instead
    	// of being printed.
    	BinderRet r = service.readTlvData(data);
    	if(r.getCode() == 0 ){
    		return r.getData();
    	}else{
    		ErrorChecker.check(r.getCode());
    		return null;
    	}
	}

	public byte[] exchange(byte[] data) throws DeviceBaseException {
		try {
    		// exchange sends data to readFile and follows the code-0 rule.
    		BinderRet r = service.readFile(data);
    		if(r.getCode() == 0 ){
    			return r.getData();
    		}else{
    			ErrorChecker.check(r.getCode());
    			return null;
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void startListening(byte option, DataCallback callback)
    		throws DeviceBaseException {
		try {
			// startListening passes option and a new stub to authenticate.
			ErrorChecker.check(service.authenticate(option, new DataCallbackStub(callback)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    public void cancel() throws DeviceBaseException {
    	try {
			// cancel maps to cancelTransaction, and its code is checked like the others.
			ErrorChecker.check(service.cancelTransaction());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	public void startWithCallback(byte option, byte minLen, DataCallback callback)
    		throws DeviceBaseException {
    	try {
			// minLen is passed through unchanged to verifyPin, along with option and the stub.
			ErrorChecker.check(service.verifyPin(option, minLen, new DataCallbackStub(callback)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	public void reset() throws DeviceBaseException {
		try {
			ErrorChecker.check(service.reset());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	public void stop() throws DeviceBaseException {
		try {
			// stop sends loadConfig. close sends initialize, and abort sends finish.
			ErrorChecker.check(service.loadConfig());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public byte[] readData() throws DeviceBaseException {
		try {
    		BinderRet r = service.getResult();
    		if(r.getCode() == 0 ){
    			return r.getData();
    		}else{
    			ErrorChecker.check(r.getCode());
    			return null;
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return null;
	}
	public void close() throws DeviceBaseException {
		try {
			ErrorChecker.check(service.initialize());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	public void abort() throws DeviceBaseException {
		try {
			ErrorChecker.check(service.finish());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	public void startSecure(byte keyType, byte algorithm, byte[] key, DataCallback callback) throws Exception {
    	// All three arguments and a new stub go to processCommand in one call. Nothing catches a
    	// RemoteException here.
    	ErrorChecker.check(service.processCommand(keyType, algorithm, key, new DataCallbackStub(callback)));
    }

	public byte[] encrypt(byte[] data) throws Exception {
    	// encrypt reads through fetchRecord with the code-0 rule and no try block.
    	BinderRet r = service.fetchRecord(data);
    	if(r.getCode() == 0 ){
    		return r.getData();
    	}else{
    		ErrorChecker.check(r.getCode());
    		return null;
    	}
	}
	public byte getStatus(byte option) throws DeviceBaseException {
		try {
			int rev = service.selectApp(option);
			ErrorChecker.check(rev);
			// The code is checked first and only then narrowed to its low 8 bits. A code of 300
			// comes back as 44, and 255 comes back as -1.
			return (byte)rev;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Reached only after a RemoteException.
		return -1;
    }


	public byte[] readTag(byte high, byte low) throws DeviceBaseException {
		try {
    		// The tag is passed as two bytes, high then low, to getValue.
    		BinderRet r = service.getValue(high, low);
    		if(r.getCode() == 0 ) {
    			return r.getData();
    		}else{
    			ErrorChecker.check(r.getCode());
    			return null;
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
    }

	public void startCheck(byte[] tlv, DataCallback callback) throws Exception {
    	// startCheck hands the TLV data and a new stub to startTransaction, with no try block.
    	ErrorChecker.check(service.startTransaction(tlv, new DataCallbackStub(callback)));
    }

	public byte[] readResponse() throws DeviceBaseException {
		try {
    		// readResponse reads through getAppInfo and follows the code-0 rule.
    		BinderRet r = service.getAppInfo();
    		if(r.getCode() == 0 ){
    			return r.getData();
    		}else{
    			ErrorChecker.check(r.getCode());
    			return null;
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
    }

	public void sendCommand(byte[] tlv) throws Exception {
    	// writeRecord's code is checked, and a RemoteException propagates to the caller.
    	ErrorChecker.check(service.writeRecord(tlv));
    }

	/**
	 * result starts at -1, so a RemoteException yields -1. Otherwise the setParameter code is
	 * returned after ErrorChecker.check sees it.
	 */
	public int writeData(byte option, byte[] data) throws DeviceBaseException {
		int result = -1;
    	try {
    		result = service.setParameter(option, data);
			ErrorChecker.check(result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	return result;
    }

	public int readValue(byte option, byte[] data) throws DeviceBaseException {
		// Follows the same -1 rule as writeData but calls setTag. It returns only that code, not
		// data.
		int result = -1;
    	try {
			result = service.setTag(option, data);
			ErrorChecker.check(result);
    	} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
    }

	public void load(byte[] data) throws Exception {
    	// load sends data to setAmount, with no try block.
    	ErrorChecker.check(service.setAmount(data));
    }

	public void startMonitor(DataCallback callback) throws DeviceBaseException {
		try {
			// Each call builds a new DataCallbackStub, so calling twice registers two separate
			// stubs around the same callback.
			ErrorChecker.check(service.registerListener(new DataCallbackStub(callback)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	
}
