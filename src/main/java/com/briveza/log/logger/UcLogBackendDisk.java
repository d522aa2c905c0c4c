package com.briveza.log.logger;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.briveza.log.UcLog;
import com.briveza.os.ContentPublisher;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The implementation of the disk logger.
 */
final public class UcLogBackendDisk extends UcLogBackend
        implements UcLog.Backend {
    /**
     * Failure to prepare report.
     */
    public static final String ERR_NO_LOGS = "No logs";
    /**
     * Failure to compress.
     */
    public static final String ERR_CANNOT_COMPRESS = "Cannot compress";
    /**
     * Placeholder written instead of null messages.
     */
    private static final String NULL_PLACEHOLDER = "<null>";
    /**
     * Full path with main log included.
     */
    private String pathMain = null;
    /**
     * Full path with backup file.
     */
    private String pathBack = null;
    /**
     * Full path to config file with active/inactive flag.
     */
    private String pathFlag = null;
    /**
     * Flag that the logger is active
     */
    private volatile boolean active = false;
    /**
     * The log writter or null if closed
     */
    private volatile Writer writer = null;
    /**
     * Monitor thread to close the writer on idle.
     */
    private volatile Thread monitor = null;
    /**
     * Uptime of the most recent write, ms.
     */
    private volatile long lastWrite;
    /**
     * Current size of the log.
     */
    private volatile long currentLogSize = 0;
    /**
     * Thread which sends logs.
     */
    private volatile Thread threadSendLogs = null;
    /**
     * Callback to notify when logs sent.
     */
    private volatile UcLog.PrepareReportCallback callbackSendLogs = null;
    /**
     * Block to prevent simultaneous usage of log files among the main and
     * logs monitor thread. Both can make rotation, what would cause vain.
     */
    private volatile boolean canRotate = true;
    /**
     * The name of the app.
     */
    private final String appName;

    /**
     * The report file extension.
     */
    private static final String REPORT_FILE_EXT = ".report.zip";

    /**
     * Prevent directly creation.
     *
     * @param appName the name of the application.
     */
    private UcLogBackendDisk(String appName) {
        // A null name fails here with NullPointerException, so tryCreate also fails.
        this.appName = appName.trim();
    }

    /**
     * Disk log size limit, prior to next rotation.
     */
    private static final long LOG_SIZE_LIMIT = 4096 * 1024;

    /**
     * The TAG for logging.
     */
    private static final String TAG = "UcLogBackendDisk";

    /**
     * Creates instance or return null.
     *
     * @param ctx     the application context.
     * @param appName the name of app.
     * @return ready instance or null on error.
     */
    public static UcLogBackendDisk tryCreate(Context ctx, String appName) {
        /* First, clean up the report file. */
        try {
            // A report left from an earlier run is removed; any failure is ignored so that
            // creation can go on.
            String pathReport = getReportPath(ctx, appName);
            File reportFile = new File(pathReport);
            if (reportFile.exists())
                reportFile.delete();
        } catch (Exception ignored) {
        }

        /* Create an instance. */
        UcLogBackendDisk instance = new UcLogBackendDisk(appName);

        /* For debug packages it is true, for releases - false. */
        instance.isDebugPackage = true;

        /* Active unless the flag file says otherwise. */
        boolean wasActive = true;
        /* Try to acquire appropriate dir */
        try {
            /* Resolve dir and path for the log: the app private dir. */
            File dir = ctx.getFilesDir();
            // Logs are kept only in the app's private files directory; with no writable directory
            // there is no disk logging.
            if (dir == null)
                Log.w(TAG, "No private directory");
            else if (!dir.canWrite()) {
                Log.w(TAG, "No write access to private directory");
                dir = null;
            }

            /* If no space, exit. */
            if (dir == null) {
                Log.e(TAG, "No suitable log storage, exiting");
                return null;
            }

            /* Fill paths. */
            final String d = dir.getAbsolutePath();
            // Example: for the name "App" the files are App.log, App-prev.log and App.cfg in that
            // directory.
            instance.pathMain = d + "/" + appName + ".log";
            instance.pathBack = d + "/" + appName + "-prev.log";
            instance.pathFlag = d + "/" + appName + ".cfg";

            /* Look if logging enabled. */
            File flag = new File(instance.pathFlag);
            File main = new File(instance.pathMain);
            // Set when either the flag file or the main log was left by an earlier run.
            instance.didLoggingEver = flag.exists() || main.exists();
            // Only a first character '1' keeps logging active; any other character turns it off,
            // while a missing or empty flag file keeps the default of active.
            if (flag.exists() && (flag.length() > 0)) {
                FileReader freader = new FileReader(instance.pathFlag);
                int chr = freader.read();
                freader.close();
                wasActive = (chr == '1');
            }

        } catch (Exception ex) {
            // Any failure while resolving paths or reading the flag means no disk backend.
            Log.w(TAG, ex.toString());
            return null;
        }

        /* If setting logger ON is not allowed, exit. */
        if (!instance.canControl()) {
            // canControl() always returns true in this class, so this branch is not taken.
            Log.i(TAG, "Not allowed");
            return null;
        }

        /* Try to initialize with the configured state. */
        if (!instance.init(wasActive)) {
            // init fails when rotation or starting the monitor thread throws.
            Log.e(TAG, "Failed to initialize");
            return null;
        }

        /* Separate the initialized log */
        if (wasActive)
            instance.log('=', "--------------", "--------------");

        /* Return the initialized instance. */
        return instance;
    }

    /**
     * Build report file name.
     *
     * @param appName the name of the application.
     * @return the name of file to use for the report.
     */
    private static String getReportName(String appName) {
        // Example: "App" gives "App.report.zip".
        return appName + REPORT_FILE_EXT;
    }

    /**
     * Build report file path.
     *
     * @param ctx     the context
     * @param appName the name of the application.
     * @return the complete path to the report file.
     */
    private static String getReportPath(Context ctx, String appName) {
        return ContentPublisher.getPathForName(ctx, getReportName(appName));
    }

    /**
     * Report an error on sending the logs.
     *
     * @param err the error description message.
     */
    private void sendLogsReportError(String err) {
        // The callback is cleared after one result, so each request reports an error at most once.
        try {
            if (callbackSendLogs != null) {
                callbackSendLogs.onPrepareReportResults(null, err);
                callbackSendLogs = null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Cannot report send logs error", ex);
        }
    }

    /**
     * Blocking memory based copying of files.
     *
     * @param src file to copy from.
     * @param dst file to put the copy into.
     * @throws IOException on error reading/writing files.
     */
    public void copy(File src, File dst) throws IOException {
        // dst is overwritten; data moves in 64 KB chunks until read() signals end of file.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[64 * 1024];
        try {
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Internal prepare report logic.
     *
     * @param backupMain the temp file to store the main log.
     * @param backupPrev the temp file to store the previous log.
     * @param ctx        the application context.
     * @throws IOException on error reading/writing files.
     */
    private void doSendLogsInt(File backupMain, File backupPrev, Context ctx)
            throws IOException {
        // Runs on the report thread, never on the caller's thread.
        Log.d(TAG, "SendLogs: Checking");

        /* Remove any existing report. */
        File reportFile = new File(getReportPath(ctx, appName));

        /* Remove the backups if they exists. */
        if (backupMain.exists())
            backupMain.delete();
        if (backupPrev.exists())
            backupPrev.delete();
        if (reportFile.exists())
            reportFile.delete();

        /* Compose the main log file and force full rotation. */
        File fileSrc = new File(pathMain);
        // Holding the same lock as log() and the monitor keeps any new write out between closing
        // the writer, rotating and copying the main log.
        synchronized (this) {
            try {
                /* Release existing writer. */
                closeWriter(false, true);
                /* 1 MB is the limit to send. */
                logRotateWithLimit(1048576);
                /* If we have the main file, copy it to temp storage. */
                if (fileSrc.exists()) {
                    copy(fileSrc, backupMain);
                }
            } catch (Exception ignored) {
            } finally {
                // Set before the lock is released, so no rotation can replace the previous log
                // while it is copied below.
                canRotate = false;
            }
        }

        /* Compose backup. */
        try {
            // Copied outside the lock; only rotation is blocked here, while logging goes on into
            // the main file.
            fileSrc = new File(pathBack);
            if (fileSrc.exists()) {
                copy(fileSrc, backupPrev);
            }
        } catch (Exception ignored) {
        } finally {
            // Rotation is re-enabled even when the copy fails, otherwise the main log could grow
            // without limit.
            canRotate = true;
        }

        /* Make list of files to compress. */
        List<File> files = new ArrayList<File>(2);
        // File.length() is 0 for a missing file, so missing and empty copies are both left out.
        if (backupMain.length() > 0) {
            files.add(backupMain);
        }
        if (backupPrev.length() > 0) {
            files.add(backupPrev);
        }

        /* If no files, report this. */
        if (files.size() == 0) {
            Log.d(TAG, "SendLogs: No logs");
            sendLogsReportError(ERR_NO_LOGS);
            return;
        }

        Log.d(TAG, "SendLogs: Compressing");
        // The report file is created where ContentPublisher can serve it by name.
        FileOutputStream dest = new FileOutputStream(reportFile.getAbsolutePath());
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        FileInputStream fi = null;
        try {
            /* Compose zip from files located in our storage */
            byte data[] = new byte[CNT_COPY_BUFFER];
            for (int i = 0; i < files.size(); i++) {
                /* Close previous file input stream */
                if (fi != null)
                    fi.close();

                /* Open a new one. */
                String fileName = files.get(i).getName();
                Log.d(TAG, "SendLogs: Compressing: " + fileName);
                fi = new FileInputStream(files.get(i));
                // Entry names are the temporary file names, e.g. "App.logreport.log" and
                // "App-prev.logreport.log".
                ZipEntry entry = new ZipEntry(fileName);

                /* Insert log into the archive. */
                out.putNextEntry(entry);

                /* Pump data from the file into the archive. */
                int count;
                long cntByte = 0L;
                while ((count = fi.read(data)) > 0) {
                    cntByte += count;
                    out.write(data, 0, count);
                }

                Log.d(TAG, "SendLogs: Bytes compressed: " + cntByte);

                /* Close the zip entry. */
                out.closeEntry();
            }
        } finally {
            /* Always release resources. */
            out.close();
            dest.close();
            if (fi != null)
                fi.close();
        }

        /* Ensure that the report file was made. */
        long totalCompressed = reportFile.length();
        Log.d(TAG, "SendLogs: Total compressed size: " + totalCompressed);
        // A zero length means the archive was not written.
        if (totalCompressed <= 0) {
            Log.d(TAG, "SendLogs: Empty compressed image");
            sendLogsReportError(ERR_CANNOT_COMPRESS);
            return;
        }

        // With a callback the report stays on disk for the returned URI; without one it is deleted
        // so no report is left behind.
        if (callbackSendLogs != null) {
            try {
                /* Get uri in form content://.../<report-file-name>. */
                Uri uri = ContentPublisher.getUriForName(ctx, getReportName(appName));
                /* Return notification to the callback. */
                callbackSendLogs.onPrepareReportResults(uri, null);
            } catch (Exception ex) {
                Log.e(TAG, "SendLogs: Error on callback.", ex);
            }
        } else {
            /* Log error if there is no event handler. */
            Log.e(TAG, "SendLogs: No callback");
            /* Clean up the report file. */
            reportFile.delete();
        }
    }

    /**
     * Prepare report logic.
     *
     * @param ctx the context to init file provider.
     */
    private void doSendLogs(final Context ctx) {
        Log.d(TAG, "SendLogs: Start");
        /* Build temporary files */
        String backupMainPath = pathMain + "report.log";
        // Temporary copies sit next to the logs, e.g. App.log gives App.logreport.log.
        String backupPrevPath = pathBack + "report.log";
        File backupMain = new File(backupMainPath);
        File backupPrev = new File(backupPrevPath);

        // Any exception from report building reaches the callback as its text.
        try {
            /* Create the report. */
            doSendLogsInt(backupMain, backupPrev, ctx);
        } catch (Exception ex) {
            Log.e(TAG, "Cannot send logs", ex);
            /* Report error to the ui. */
            sendLogsReportError(ex.toString());
        }

        /* Remove the backups if they exists. */
        if (backupMain.exists())
            backupMain.delete();
        if (backupPrev.exists())
            backupPrev.delete();

        // Cleared last, so a new prepareReport is refused until cleanup is done.
        threadSendLogs = null;
        Log.d(TAG, "SendLogs: Stop");
    }

    /**
     * Prepare report of the backend.
     *
     * @param ctx      the context.
     * @param callback the callback to notify on completion.
     * @return true if the report was submitted to be prepared.
     */
    @Override
    public boolean prepareReport(final Context ctx, UcLog.PrepareReportCallback callback) {
        /* Fail on concurrent access. */
        synchronized (this) {
            // Only one report at a time; a second request returns false while one is running.
            if (threadSendLogs != null)
                return false;
            threadSendLogs = new Thread() {
                @Override
                public void run() {
                    doSendLogs(ctx);
                }
            };
        }
        // Set before start(), so the report thread sees this callback.
        callbackSendLogs = callback;
        threadSendLogs.start();
        return true;
    }

    /**
     * Initialize the logger from scratch; this method can raise exception and
     * return to the state when the disk logger is not working.
     *
     * @param act option to set the initial activity state
     * @return true on success.
     */
    private boolean init(boolean act) {
        // Seeds the size counter from the existing file so content from the previous run counts
        // toward rotation.
        try {
            /* Probe main log file. */
            File fileSrc = new File(pathMain);
            currentLogSize = fileSrc.exists() ? fileSrc.length() : 0;

            /* Rotate the log if it is too big. */
            logRotateWithLimit(LOG_SIZE_LIMIT / 2);

            /* Set initial activity state. */
            active = act;

            /* Create the monitor thread. */
            monitor = new Thread() {
                @Override
                public void run() {
                    doMonitor();
                }
            };

            /* Start monitor thread. */
            monitor.setName("Logs.Disk.Mon");
            // The monitor runs until monitor is set to null after a write error, or until it is
            // interrupted.
            monitor.start();

            /* Success. */
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "Initialization failed", ex);
        }
        /* Failure. */
        return false;
    }

    /**
     * Changes of the log activity are restricted.
     */
    public boolean canControl() {
        return true;
    }

    /**
     * Ask if the backend is active.
     *
     * @return true if the backend is doing something meaningful.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Activate/deactivate the backend.
     *
     * @param act true to activate the backend.
     * @return true on success; false if control is not allowed.
     */
    public boolean setActive(boolean act) {
        /* Check if activation issues are not allowed */
        if (!canControl())
            return false;

        /* Switching markers comments. */
        String DEFMARKER = (act ? "------------->" : "<-------------");

        /* If type to turn off, add a separator there. */
        if (!act) {
            // The off marker is written while still active because log() drops everything once
            // inactive; flush() then closes the writer.
            log('=', DEFMARKER, DEFMARKER);
            flush();
        }

        /* Apply new state. */
        active = act;

        /* If type to turn on, write separator there. */
        if (act)
            log('=', DEFMARKER, DEFMARKER);

        /* Put flag to flag-file. */
        try {
            // The flag file gets a single '1' or '0', which tryCreate reads on the next start. A
            // write failure is only logged and the method still returns true.
            FileWriter out = new FileWriter(pathFlag, false);
            out.write(active ? '1' : '0');
            out.flush();
            out.close();
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }

        /* Success */
        return true;
    }

    /**
     * Close and release writer.
     *
     * @param rotate true to check for rotation and rotate log if needed.
     */
    private void closeWriter(boolean rotate) {
        closeWriter(rotate, false);
    }

    /**
     * Close and release writer.
     *
     * @param rotate true to check for rotation and rotate log if needed.
     * @param force  perform release regardless the activity.
     */
    private void closeWriter(boolean rotate, boolean force) {
        /* Skip if there is no writer. */
        if (writer == null)
            return;

        /* Detect activity. */
        long lastActivity = SystemClock.uptimeMillis() - lastWrite;
        // The writer is closed after 5000 ms without writes; with the monitor polling every
        // 3000 ms it closes about 5 to 8 s after the last write. force skips this idle check,
        // and a rotation request on a log over the size limit skips it as well.
        if (force || (lastActivity > 5000) || (rotate && currentLogSize >= LOG_SIZE_LIMIT)) {
            /* Close the log. Don't zero the lastWrite. */
            try {
                writer.flush();
                writer.close();
            } catch (Exception ignored) {
            }

            /* Nullify the writer. */
            writer = null;

            /* Should rotate log if it is too big. */
            if (rotate)
                logRotate();
        }
    }

    /**
     * Monitor thread body: closes the writer when it stays idle.
     */
    private void doMonitor() {
        Log.i(TAG, "Monitor started");
        try {
            while (monitor != null) {
                // An interrupt ends the loop through the catch below.
                Thread.sleep(3000);
                if (writer != null) {
                    // writer is checked without the lock to avoid locking on each poll;
                    // closeWriter checks it again under the lock.
                    synchronized (this) {
                        closeWriter(true);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        Log.w(TAG, "Monitor stopped");
    }

    /**
     * Rotate the log to another file if needed.
     *
     * @return true on success.
     */
    private boolean logRotate() {
        // Regular rotation happens at 4 MiB; startup uses half of that and report preparation uses
        // 1 MiB.
        return logRotateWithLimit(LOG_SIZE_LIMIT);
    }

    /**
     * Rotate the log to another file if needed.
     *
     * @param maxSize the size from which the log is rotated.
     * @return true on success.
     */
    private boolean logRotateWithLimit(long maxSize) {
        /* under limit; shortcut */
        if (currentLogSize < maxSize)
            return true;

        /* Rotation is locked; exit. */
        if (!canRotate)
            return true;

        /* Do rotation. */
        try {
            // The counter is reset before the rename; the next write reopens the main path in
            // append mode, which starts a new file.
            currentLogSize = 0;

            File main = new File(pathMain);
            File prev = new File(pathBack);
            if (prev.exists()) {
                // Only one previous generation is kept, so the older one is removed here.
                prev.delete();
            }
            main.renameTo(prev);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "logRotate() ex: " + ex.toString());
        }
        return false;
    }

    @Override
    protected void flushInt() {
        /* Skip cleaned up log. */
        if (writer == null)
            return;

        /* Flush-and-clean up writer. */
        synchronized (this) {
            // Checked again under the lock because the monitor may have closed the writer in the
            // meantime; the next log() reopens it.
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (Exception ignored) {
                }
                writer = null;
            }
        }
    }

    /**
     * Log an event.
     *
     * @param sev the severity
     * @param tag the tag
     * @param msg the message
     */
    private void log(char sev, String tag, String msg) {
        /* Not active means no output. */
        if (!active)
            return;
        // monitor is null after a write failure, which turns disk logging off for good for this
        // instance.
        if (monitor == null)
            return;

        try {
            /* Obtain thread ID as a hex number. */
            String tid = Long.toHexString(Thread.currentThread().getId());

            /* Read current time. */
            Calendar gmtCal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so +1 gives 1 to 12; the time uses the default time
            // zone.
            int mnth = gmtCal.get(Calendar.MONTH);
            mnth = mnth + 1;
            mnth = mnth + 0;
            int day_of_month = gmtCal.get(Calendar.DAY_OF_MONTH);
            int hh = gmtCal.get(Calendar.HOUR_OF_DAY);
            int mm = gmtCal.get(Calendar.MINUTE);
            int ss = gmtCal.get(Calendar.SECOND);
            int ms = gmtCal.get(Calendar.MILLISECOND);

            /* Header format: MM/dd HH:mm:ss.SSS [sev] tid tag : */
            StringBuilder sb = new StringBuilder((tag != null ? tag.length() : 0) + 35);
            if (mnth < 10)
                sb.append('0');
            sb.append(mnth);
            sb.append('/');
            if (day_of_month < 10)
                sb.append('0');
            sb.append(day_of_month);
            sb.append(' ');
            if (hh < 10)
                sb.append('0');
            sb.append(hh);
            sb.append(':');
            if (mm < 10)
                sb.append('0');
            sb.append(mm);
            sb.append(':');
            if (ss < 10)
                sb.append('0');
            sb.append(ss);
            sb.append('.');
            // Milliseconds are padded to three digits, e.g. 5 gives "005" and 45 gives "045".
            if (ms < 10)
                sb.append('0');
            if (ms < 100)
                sb.append('0');
            sb.append(ms);

            sb.append(" [");
            sb.append(sev);
            sb.append("] ");

            /* Append 4-char tid. */
            for (int i = tid.length(); i < 4; i++) {
                sb.append(' ');
            }
            sb.append(tid);
            sb.append(' ');
            if (tag != null && tag.length() > 0) {
                sb.append(tag);
                sb.append(' ');
            }
            sb.append(": ");
            // Example header: "03/07 09:05:02.045 [D]   1a Tag : "; with no tag it ends "  1a : ".
            String header = sb.toString();

            synchronized (this) {
                try {
                    if (writer == null)
                        writer = new BufferedWriter(new FileWriter(pathMain, true));

                    /* Get message. */
                    String body = (msg != null) ? msg : NULL_PLACEHOLDER;

                    /* Write header and body. */
                    writer.write(header);
                    writer.write(body);
                    writer.write('\n');

                    /* Compute written size and log activity time. */
                    currentLogSize += header.length() + body.length() + 1;
                    lastWrite = SystemClock.uptimeMillis();
                } catch (Exception ex) {
                    Log.e(TAG, "Got a problem", ex);
                    try {
                        if (writer != null)
                            writer.close();
                    } catch (Exception ignored) {
                    }
                    writer = null;
                    // Clearing monitor stops the monitor loop and makes all later log() calls
                    // return early.
                    monitor = null;
                    return;
                }
            }

            /* No rotation from here. Logger is locked and can soon get free.
             * The rotation would be triggered by monitor. */
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void iInt(String tag, String msg) {
        // Both the info and important levels are written with severity 'i'.
        log('i', tag, msg);
    }

    @Override
    protected void dInt(String tag, String msg) {
        log('D', tag, msg);
    }

    @Override
    protected void lInt(String tag, String msg) {
        log('i', tag, msg);
    }

    @Override
    protected void eInt(String tag, String msg) {
        log('E', tag, msg);
    }

    @Override
    protected void wInt(String tag, String msg) {
        log('!', tag, msg);
    }

    protected void exInt(Throwable ex) {
        /* Not active means no output. */
        if (!active)
            return;
        if (monitor == null)
            return;

        /* Use a stream to collect exception data. */
        ByteArrayOutputStream os = new ByteArrayOutputStream(256);
        PrintStream ps = new PrintStream(os);
        ex.printStackTrace(ps);
        ps.flush();
        ps.close();

        /* And log it as a message. */
        log('*', "Exception", os.toString());
    }

    /**
     * Pump buffer size.
     */
    private static final int CNT_COPY_BUFFER = 64 * 1024;

    /**
     * Flag set when platform originates from the debug build.
     */
    protected boolean isDebugPackage = false;

    /**
     * Flag set when logging have already been launched once.
     */
    protected boolean didLoggingEver = false;
}
