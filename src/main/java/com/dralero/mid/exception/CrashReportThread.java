/*
 * Runs onCrash on a fresh thread with a prepared looper so it can use Handlers; loop() keeps that
 * thread alive until the process ends.
 */
package com.dralero.mid.exception;

import android.os.Looper;

public class CrashReportThread extends Thread {
	public final Throwable throwable;
	public final CrashHandler handler;

	public CrashReportThread(CrashHandler handler, Throwable throwable) {
		this.handler = handler;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.handler.onCrash(this.throwable);
		Looper.loop();
	}
}
