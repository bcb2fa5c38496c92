package app.pinpad;

import android.os.IInterface;
import android.os.RemoteException;

//下载密钥回调
public interface DownloadKeyCallback extends IInterface{

	//回调，typ:异常类型。msg:异常信息
	void onError(int typ, String msg) throws RemoteException;
	
	//回调，下载完毕
	void onFinish() throws RemoteException;
}
