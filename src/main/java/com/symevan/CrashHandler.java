/*
 * Handles an uncaught exception by releasing audio state, handing the formatted cause chain to a
 * CrashReporter thread, waiting 25 seconds and then killing the process.
 */
package com.symevan;

import android.content.Context;
import android.os.Process;

import app.util.AudioFormats;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static Context getContext(CrashHandler handler) {
		return null;
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {

		AudioFormats.release(null);

		if (e != null) {

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// Walks the cause chain, printing each throwable in turn into the same buffer.
			do {
				e.printStackTrace(pw);
				e = e.getCause();
			} while (e != null);
			
			String throwable = sw.toString();
			pw.close();

			new CrashReporter(this, throwable).start();
		}

		try {
			Thread.sleep(25000);
		} catch (InterruptedException e1) {
		}

		Process.killProcess(Process.myPid());
		System.exit(10);
	}

}
