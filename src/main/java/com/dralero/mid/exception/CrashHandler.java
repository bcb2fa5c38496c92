/*
 * Installs itself as the process-wide uncaught exception handler when constructed. Each crash is
 * passed to onCrash on a new looper thread, then the handler waits three seconds and kills the
 * process.
 */
package com.dralero.mid.exception;

import android.os.Process;
import android.util.Log;

public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	/**
	 * Field initializers run before the constructor body, so this keeps whatever handler was
	 * installed before this one.
	 */
	public Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	public CrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public abstract void onCrash(Throwable paramThrowable);

	public final boolean handleException(Throwable throwable) {
		if (throwable == null) {
			return true;
		}

		new CrashReportThread(this, throwable).start();
		return true;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (!handleException(throwable)) {
			if (this.defaultHandler != null) {
				this.defaultHandler.uncaughtException(thread, throwable);
				return;
			}
		}
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			Log.e("CrashHandler", "error : ", e);
		}

		Process.killProcess(Process.myPid());
		System.exit(1);
	}
}
