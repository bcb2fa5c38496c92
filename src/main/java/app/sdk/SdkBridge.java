/*
 * Exposes static start and stop calls that forward to the instance returned by
 * ControllerClient.getInstance(). The two start variants pass the checked SDK exceptions on to the
 * caller, while stopSdk declares none.
 */
package app.sdk;

import android.content.Context;

import app.observer.ControllerClient;

import com.renletro.exceptions.ConnectSdkException;
import com.renletro.exceptions.DefaultSdkException;
import com.renletro.exceptions.IoSdkException;
import com.renletro.exceptions.StateSdkException;

public class SdkBridge {
	public static void startSdk(Context context) throws ConnectSdkException, DefaultSdkException, IoSdkException, StateSdkException
	{
		ControllerClient.getInstance().connect(context);
	}
	
	public static void startSdkWithArgs(Context context,String[] packages) throws ConnectSdkException, DefaultSdkException, IoSdkException, StateSdkException
	{
		// The package list is forwarded unchanged; no null or empty check is made here.
		ControllerClient.getInstance().connectWithPackages(context,packages);
	}
	
	public static void stopSdk() {
		ControllerClient.getInstance().disconnect();
	}
}
