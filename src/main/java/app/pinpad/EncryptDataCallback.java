package app.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

//密文计算回调
public interface EncryptDataCallback  extends IInterface{
	//回调，typ:异常类型。msg:异常信息
	public void onError(int typ, String msg) throws RemoteException;
	
	//获取转换后的密文
	 public void onData(byte[] hexStr) throws RemoteException;
}
