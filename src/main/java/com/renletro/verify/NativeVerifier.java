/*
 * Loads the bw_verify native library when the class is first used and records whether that worked
 * in ServiceManager2's logging flag. verify calls the native method only when the load succeeded.
 */
package com.renletro.verify;

import app.jsbridge.ServiceManager2;

import android.util.Log;

public class NativeVerifier
{
	static
	{
		try
		{
			Log.e("VerifyService", "System.loadLibrary");
			System.loadLibrary("bw_verify");
			Log.e("VerifyService", "System.loadLibrary success");
			ServiceManager2.getInstance().setLoggingEnabled(true);
		} catch (Throwable e)
		{
			Log.e("VerifyService", "无verify库");
			ServiceManager2.getInstance().setLoggingEnabled(false);
		}		
		instance = null;
	}
	
	/**
	 * Copied from ServiceManager2 when each instance is made, so it holds the static block's load
	 * result.
	 */
	public boolean libLoaded = ServiceManager2.getInstance().loggingEnabled;
	public static NativeVerifier instance;
	
	// implemented in libbw_verify
	private native void b(String args);

	public void verify(String args)
	{
		Log.e("VerifyService", "isLibExist:" + libLoaded);
		if (libLoaded)			
			b(args);
	}
	
	public static NativeVerifier getInstance()
	{
		if(instance == null)
			instance = new NativeVerifier();
		return instance;
	}
}
