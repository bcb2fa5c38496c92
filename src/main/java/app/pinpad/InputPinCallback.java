/*
 * Callback contract for PIN entry carried over Binder: input progress, cancel, the PIN block and
 * timeout, implemented by InputPinCallbackStub and its proxy.
 */
package app.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

public interface InputPinCallback extends IInterface{

	 //回调，bts:输入个数
	 public void onInput(byte bts, String msg) throws RemoteException;
	 
	 //回调 取消
	 public void onCancel() throws RemoteException;
	 
	 //回调，返回PIN块
	 public void onPinBlock(byte[] hexStr) throws RemoteException;
	 
	 //回调，超时时调用
	 public void onTimeout() throws RemoteException;
}
