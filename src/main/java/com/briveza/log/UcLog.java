package com.briveza.log;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.jaltatia.spaces.R;
import com.jaltatia.spaces.injection.NetworkModuleKt;
import com.briveza.log.logger.UcLogBackend;
import com.briveza.log.logger.UcLogBackendDisk;
import com.briveza.log.logger.UcLogBackendSimple;
import com.briveza.os.DroidTweaks;

import java.net.Proxy;

/**
 * The simple logging support.
 * <p/>
 * This class supports attachable backends.
 */
public final class UcLog {
    /**
     * Prohibit instantiation
     */
    private UcLog() {
    }

    /**
     * Prepare report result consumer.
     */
    public static interface PrepareReportCallback {
        /**
         * Report prepare results handler.
         *
         * @param uri   zip file uri or null
         * @param error error message
         */
        void onPrepareReportResults(Uri uri, String error);
    }

    /**
     * Backend interface
     */
    public static interface Backend {
        /**
         * Query ability to prevent activation/deactivation.
         *
         * @return true if activation management it allowed.
         */
        boolean canControl();

        /**
         * Ask if the backend is active.
         *
         * @return true if the backend is doing something meaningful.
         */
        boolean isActive();

        /**
         * Activate/deactivate the backend.
         *
         * @param act true to activate the backend.
         * @return true on success.
         */
        boolean setActive(boolean act);

        /**
         * Prepare report of the backend.
         *
         * @param context  the system context.
         * @param callback the callback to notify on completion.
         * @return true if the report was submitted to be prepared.
         */
        boolean prepareReport(Context context, PrepareReportCallback callback);
    }

    /**
     * Creation time to compute uptime.
     */
    private static final long creationTime = System.currentTimeMillis();

    /**
     * The backend to perform logging.
     */
    private static volatile UcLogBackend logger = null;

    /**
     * Initialize the logger; repeated calls do nothing.
     *
     * @param ctx the context.
     */
    public static void init(Context ctx) {
        /* Fast preliminary check. */
        if (initialized)
            return;

        /* Flag as initialized. */
        initialized = true;

        /* Attach system logger backend. */
        logger = new UcLogBackendSimple().attach(logger);

        /* Attach disk logger backend. */
        beDisk = UcLogBackendDisk.tryCreate(ctx.getApplicationContext(), ctx.getString(R.string.app_name));
        // tryCreate returns null when the private directory is missing or read-only, the flag file
        // cannot be read, or startup fails; only the system backend is then in the chain.
        if (beDisk != null) {
            // attach appends the disk backend after the system backend, so logger stays the system
            // backend and every message goes to the Android log first, then to disk.
            logger = beDisk.attach(logger);
        }

        // Written after both backends are attached, so the start line also reaches the disk log.
        l("Logger", "Started");
    }

    /**
     * Log technical information.
     *
     * @param ctx the application context
     */
    public static void dumpTechInfo(Context ctx) {
        // All lines below are debug level and are dropped if init has not run yet.
        uptimeOfLogger();
        d("LOGGER", DroidTweaks.appVersionAndBuild(ctx));
        d("LOGGER", DroidTweaks.platform(false));
        d("App", "Build: designer");
        d("App", "Commit: f4ff8ac24abe553ffe6521feb0cf394bcc2fba4a");
        // The proxy line is written only when a proxy is configured.
        Proxy httpProxy = NetworkModuleKt.getHttpProxy();
        if (httpProxy != null) {
            d("App", "HTTP Proxy: " + httpProxy);
        }
    }

    /**
     * Disk backend file.
     */
    private static volatile UcLogBackendDisk beDisk = null;
    /**
     * Initialization flag.
     */
    private static volatile boolean initialized = false;

    /**
     * Obtain disk backend.
     *
     * @return disk backend of null.
     */
    public static Backend getDiskBackend() {
        // Null before init and whenever the disk backend could not be created.
        return beDisk;
    }

    /**
     * Ask if the disk backend is active.
     *
     * @return true if the disk backend exists and active.
     */
    public static boolean getDiskBackendActive() {
        // Read the volatile field once, so the null check and isActive() use the same object.
        Backend beDisk = getDiskBackend();
        return (beDisk != null) && beDisk.isActive();
    }

    /**
     * Flush the log.
     */
    public static void flush() {
        // logger is null until init, so every logging call before init is silently dropped; the
        // same check guards all methods below.
        if (logger != null)
            logger.flush();
    }

    /**
     * Logs exception decorator for auto-logger<br/>
     * Should be used to write a log about caught exceptions.
     *
     * @param who the exception source class.
     * @param t   the caught exception.
     */
    public static void caughtException(Class<?> who, Throwable t) {
        // Only toString() is logged, with no stack frames; use ex() when the stack is needed.
        w(who.getSimpleName(), t.toString());
    }

    /**
     * Logs exception decorator for auto-logger<br/>
     * Should be used to write a log about caught exceptions.
     *
     * @param where comment about the source
     * @param t     the caught exception.
     */
    public static void caughtException(String where, Throwable t) {
        // Logged at warning level under the given tag, without stack frames.
        w(where, t.toString());
    }

    /**
     * Logs exception stacktrace.
     *
     * @param t the caught exception.
     */
    public static void ex(Throwable t) {
        // Printed to stderr even before init, so the stack is not lost when no backend is
        // attached.
        t.printStackTrace();
        if (logger != null)
            logger.ex(t);
    }

    /**
     * debug log
     *
     * @param tag tag
     * @param msg message
     */
    public static void d(String tag, String msg) {
        if (logger != null)
            logger.d(tag, msg);
    }

    /**
     * important log
     *
     * @param tag tag
     * @param msg message
     */
    public static void l(String tag, String msg) {
        if (logger != null)
            logger.l(tag, msg);
    }

    /**
     * info log
     *
     * @param tag tag
     * @param msg message
     */
    public static void i(String tag, String msg) {
        if (logger != null)
            logger.i(tag, msg);
    }

    /**
     * warning log
     *
     * @param tag tag
     * @param msg message
     */
    public static void w(String tag, String msg) {
        if (logger != null)
            logger.w(tag, msg);
    }

    /**
     * critical log
     *
     * @param tag tag
     * @param msg message
     */
    public static void e(String tag, String msg) {
        if (logger != null)
            logger.e(tag, msg);
    }

    /**
     * Logs a warning if the parameter is false.
     *
     * @param condition the condition which should be true.
     * @param message   to be printed on failure.
     */
    public static void check(boolean condition, String message) {
        // Only failed checks are logged, at warning level, under the fixed tag "!CHECK!".
        if (!condition && logger != null)
            logger.w("!CHECK!", message);
    }

    /**
     * Log time information.
     *
     * @param time   the time in milliseconds.
     * @param prefix comment for the time.
     */
    private static void logTime(long time, String prefix) {
        // Picks the largest unit whose upper bound is not exceeded (bounds inclusive) and rounds
        // to two decimals. Example: 90000 ms gives "~1.5m 90000", 60000 ms gives "~60.0s 60000"
        // and 3725000 ms gives "~1.03h 3725000".
        double value = time;
        String unit;
        if (time <= 60000) {
            value = value / 1000.0;
            unit = "s";
        } else if (time <= 3600000) {
            value = value / 60000.0;
            unit = "m";
        } else if (time <= 86400000) {
            value = value / (3600.0 * 1000.0);
            unit = "h";
        } else {
            value = value / (24.0 * 3600.0 * 1000.0);
            unit = "d";
        }
        d("LOGGER", prefix + ": ~" + Math.round(value * 100.0) / 100.0 + unit + " " + time);
    }

    /**
     * Log current uptime.
     */
    public static void uptimeOfLogger() {
        // Run time counts wall-clock time since this class was loaded, so it shifts when the clock
        // is changed; elapsedRealtime counts time since boot, including deep sleep.
        logTime(System.currentTimeMillis() - creationTime, "Run time");
        logTime(SystemClock.elapsedRealtime(), "System uptime");
    }
}
