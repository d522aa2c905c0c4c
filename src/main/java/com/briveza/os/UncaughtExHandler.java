/*
 * Installs a process-wide uncaught exception handler that logs each exception, then passes it to
 * the handler that was the default before. setGlobal does this at most once, and only while the
 * disk log backend is active; the per-thread set overloads only initialise the log and record a
 * rejection.
 */
package com.briveza.os;

import android.content.Context;

import com.briveza.log.UcLog;

import com.jaltatia.spaces.base.LoggingKt;

import java.util.HashSet;
import java.util.Set;

public final class UncaughtExHandler implements Thread.UncaughtExceptionHandler {
	private static final Set<Long> handledThreads = new HashSet<>();

	private static volatile boolean globalSet = false;

	private UncaughtExHandler(Thread.UncaughtExceptionHandler defaultHandler) {
		this.defaultHandler = defaultHandler;
	}

	public static void set(Context context) {
		set(context, Thread.currentThread());
	}

	public static synchronized void setGlobal(Context context) {
		UcLog.init(context);
		if (!UcLog.getDiskBackendActive()) return;
		if (globalSet) return;
		globalSet = true;

		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExHandler(defaultHandler));
		UcLog.d("UncaughtExHandler", "Global handler set");
	}

	public static void set(Context context, Thread thread) {
		UcLog.init(context);
		UcLog.w("UncaughtExHandler", "Rejected (global handler used");
	}

	private final Thread.UncaughtExceptionHandler defaultHandler;

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LoggingKt.logUncaughtException(ex);
		// Delegating keeps the previous crash handling running after the exception is logged.
		defaultHandler.uncaughtException(thread, ex);
	}
}
