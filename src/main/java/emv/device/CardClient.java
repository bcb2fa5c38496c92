/*
 * Provides card-kernel operations over the FinancialKernelCmd interface that the constructor
 * builds from an IBinder. The start methods send an option array and a listener to one kernel step
 * each. Their progress events come back through an EventCallbackStub made for that call alone. The
 * read methods get a BinderRet, and its code decides whether they return its data or report the
 * code. The service proxy is the only state, and the methods share it.
 */
package emv.device;

import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.ErrorChecker;

/**
 * This wraps the FinancialKernelCmd binder. Every call catches RemoteException, prints it, and
 * returns null or nothing. All other results go through ErrorChecker.check.
 */
public class CardClient {

	/**
	 * Set once in the constructor and used by every method. It is public, so callers can also
	 * reach the interface directly.
	 */
	public FinancialKernelCmd service;

	public CardClient(IBinder binder){
		// asInterface turns the raw binder into the FinancialKernelCmd interface that each method
		// below calls.
		service = FinancialKernelCmdStub.asInterface(binder);
	}

	public void startScan(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			// A fresh stub wraps eventListener for this call, so events the service reports
			// through it go to eventListener.onEvent. The int code that runKernelStepG returns
			// goes straight to ErrorChecker.check.
			ErrorChecker.check(service.runKernelStepG(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startVerify(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			// startVerify follows the same pattern with kernel step D.
			ErrorChecker.check(service.runKernelStepD(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	/**
	 * r.getData() is returned only when r.getCode() is 0. Null follows either a RemoteException or a nonzero
	 * r.getCode() once ErrorChecker.check returns. The same rule applies to the read methods below.
	 */
	public byte[] readPinBlock(byte timeout, byte type, EventCallback eventListener) throws DeviceBaseException {
		try {
    		// timeout and type are passed through unchanged, together with a stub that carries
    		// events while the read runs.
    		BinderRet r = service.readKernelValueB(timeout, type, new EventCallbackStub(eventListener));
    		// Code 0 is the only success value. Any other code goes to ErrorChecker.check, and if
    		// that returns, the method gives back null.
    		if(r.getCode() == 0 ) {
    			return r.getData();
    		}else{
    			ErrorChecker.check(r.getCode());
    			return null;
    		}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Reached only after a RemoteException, because both branches of the try return.
		return null;
    }

	public byte[] readCardData(byte timeout, EventCallback eventListener) throws DeviceBaseException {
		try {
    		// readCardData uses readKernelValueD, readTrack uses A and readChip uses C, while
    		// readPinBlock uses B.
    		BinderRet r = service.readKernelValueD(timeout, new EventCallbackStub(eventListener));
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

	public byte[] readTrack(byte timeout, EventCallback eventListener) throws DeviceBaseException {
		try {
    		BinderRet r = service.readKernelValueA(timeout, new EventCallbackStub(eventListener));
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

	public byte[] readChip(byte timeout, EventCallback eventListener) throws DeviceBaseException {
		try {
    		BinderRet r = service.readKernelValueC(timeout, new EventCallbackStub(eventListener));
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

	public byte[] readResult(byte[] inData) throws DeviceBaseException {
		try {
    		// Unlike the other reads, readKernelData takes an input array and no callback, so no
    		// events are reported while it runs.
    		BinderRet r = service.readKernelData(inData);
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

	public void cancelCard(byte type) throws DeviceBaseException {
		try {
			// type goes to getKernelStatus, and only the returned code is checked. Nothing is
			// returned to the caller.
			ErrorChecker.check(service.getKernelStatus(type));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startTransfer(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			// startTransfer runs kernel step E.
			ErrorChecker.check(service.runKernelStepE(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startAuth(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			// startAuth runs kernel step A.
			ErrorChecker.check(service.runKernelStepA(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startIssuer(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.runKernelStepI(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startReader(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.runKernelStepF(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startUpdate(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.runKernelStepH(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startRead(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.runKernelStepC(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startLoad(byte[] option, EventCallback eventListener) throws DeviceBaseException {
		try {
			ErrorChecker.check(service.runKernelStepB(option, new EventCallbackStub(eventListener)));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	
}
