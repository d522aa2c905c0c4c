package util;

import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jaltatia.spaces.util.HTTPKt;
import com.jaltatia.spaces.util.ObjectsKt;
import com.jaltatia.spaces.util.ThreadsKt;
import com.briveza.extra.BoolRef;
import com.briveza.extra.StringRef;
import com.briveza.log.UcLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * UCHTTPRequest - a helper (queueing and processing in background) for HTTP requests
 */
@Deprecated
public class UCHTTPRequest {
    // These are code 60x non-standard, for internal use only
    public static final int HTTP_CUSTOMSTATUS_TOOBIG = 601; // -- response data should not be too large
    public static final int HTTP_CUSTOMSTATUS_CANNOTSTART = 602;
    public static final int HTTP_CUSTOMSTATUS_AUTH_ERROR = 603;

    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";
    public static final String REQUEST_METHOD_PUT = "PUT";
    public static final String REQUEST_METHOD_DELETE = "DELETE";

    // callback after request has finished
    @FunctionalInterface
    public interface UCHTTPRequestCallback {
        void onHttpResult(UCHTTPRequest t);
    }

    // supplies the authorization header for a request through the given consumer;
    // onAuthorizationNeedInvalidate is called when the server responds with HTTP 401,
    // before the header is queried again
    @Deprecated
    public interface UCRequestAuthorizationProvider {
        void onAuthorizationHeaderQuery(UCRequestAuthorizationConsumer result);

        void onAuthorizationNeedInvalidate();
    }

    // callback for HTTP authorization header query
    @Deprecated
    @FunctionalInterface
    public interface UCRequestAuthorizationConsumer {
        void onAuthorizationHeaderReady(String authorizationHeader, boolean authRenewalRequired);
    }

    // callback to report caught HTTP authorization failure (401, 403 or 511) - this is to notify the app that sth is wrong
    @Deprecated
    @FunctionalInterface
    public interface UCRequestAuthorizationFailureCallback {
        void onAuthorizationFailure(UCHTTPRequest request);
    }

    /**
     * Shared by every request. A later registration replaces the earlier one, and null turns it
     * off.
     */
    private static UCRequestAuthorizationFailureCallback authorizationFailureCallback = null;

    protected final String ID = ObjectsKt.getObjectIdentity(this);

    // 1GB limit on the size of a downloaded response
    public static final int MAX_ATTACHMENT_SIZE = 1024 * 1024 * 1024;

    private static final int MAX_RESULT_SIZE = 1024 * 1024 * 10;

    private static final int QUEUE_MAX_SIZE = 100;

    private static boolean debugCertCheckDisabled = false;

    // do not modify after request has been enqueued
    private final String requestUrl;

    // do not modify after request has been enqueued
    private final Map<String, String> requestHeaders = new HashMap<>();

    // should be instantiated immediately after parsing the response, before calling back
    private Map<String, String> responseHeaders = Collections.emptyMap();

    // do not change after starting the request
    public byte[] requestBodyPrepared;

    // do not change after starting the request
    public ParcelFileDescriptor requestBodyParcelFileDescriptor;

    // do not change after starting the request
    public String requestBodyDataFile;

    // do not change after starting the request
    public String optSaveResponseAs;

    // do not change after starting the request
    public UCRequestAuthorizationProvider authorizationProvider;

    // do not change after starting the request
    public String requestMethod = REQUEST_METHOD_GET;

    public static UCHTTPRequest create(String targetUrl) {
        return new UCHTTPRequest(targetUrl);
    }

    /**
     * A fair bounded queue of 100. Once the 3 core threads are busy, tasks wait here. Threads 4
     * and 5 start only when the queue is full, and beyond that execute rejects the task.
     */
    private static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(QUEUE_MAX_SIZE, true);

    // A modest pool just to isolate threads from the UI thread
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS, workQueue);

    // This callback is invoked whenever a new authorization header is obtained via authorizationProvider
    private final UCRequestAuthorizationConsumer authHelper = this::onAuthorizationHeaderReady;

    // do not change after starting the request
    public boolean debugPrintResponse = false;

    public static void registerAuthorizationFailureCallback(UCRequestAuthorizationFailureCallback callback) {
        authorizationFailureCallback = callback;
    }

    public UCHTTPRequestCallback callback;

    // just to associate a request with something, value can be even zero or negative
    @Deprecated
    public int tagInt;

    // result received or null on error, check if empty, not null before using
    public byte[] responseDataIfNotSaved;

    // result text if failed or null
    public String responseErrorText = null;

    // HTTP response status code, indicating success/failed status of the request
    public int responseHttpStatusCode = 0;

    // HTTP response message, indicating extra details about success/failed status of the request (see responseHttpStatusCode)
    private String responseMessage;

    /**
     * Shared by 401 and status-0 retries, which together allow at most 5 retries.
     */
    private int tryNo;

    private int authorizationAttempts;

    private static void debugDisableCertCheck() {
        if (debugCertCheckDisabled) {
            return;
        }
        debugCertCheckDisabled = true;
    }

    /**
     * Installs a process-wide cookie manager only when none is set, so one installed elsewhere is
     * kept.
     */
    private static void startBakingCookies() {
        // install a default cookie manager so that cookies are kept between requests
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    // custom toString for logging
    @Override
    public String toString() {
        return ObjectsKt.getObjectIdentity(this) + " " + requestMethod + " " + requestUrl;
    }

    // if you need concatenation of URL, you'll have to do it before passing URL to create
    public String getRequestUrl() {
        return requestUrl;
    }

    // get response when no targetFile specified at time of create
    // no longer makes sense to return anything that didn't succeed - HTTP result code should be
    // checked in the caller instead
    public String getResponse() {
        // Returns null for non-2xx codes, for empty bodies and for responses saved to a file. The
        // body is decoded as UTF-8.
        if (responseHttpStatusCode >= 200 && responseHttpStatusCode < 300 && responseDataIfNotSaved != null && responseDataIfNotSaved.length > 0) {
            return new String(responseDataIfNotSaved, StandardCharsets.UTF_8);
        }
        return null;
    }

    public static JSONObject getResponseJsonObject(String response) {
        return getResponseJson(response, JSONObject.class);
    }

    /**
     * Returns null for empty input, for parse errors, or for a value that is not of the requested
     * type. Parse and cast failures are logged.
     */
    public static <T> T getResponseJson(String response, Class<T> type) {
        if (!TextUtils.isEmpty(response)) {
            try {
                Object o = new JSONTokener(response).nextValue();
                if (o != null) {
                    return type.cast(o);
                }
            } catch (Exception e) {
                UcLog.ex(e);
            }
        }

        return null;
    }

    public void setRequestBodyFromJson(JSONObject j) {
        // The method becomes POST before encoding, so it stays POST even when encoding fails and
        // no body or headers are added.
        requestMethod = REQUEST_METHOD_POST;
        requestBodyPrepared = JSON.toBytes(j);
        if (requestBodyPrepared == null) {
            UcLog.e(ID, "Cannot encode request JSON");
            return;
        }
        UcLog.d(ID, "Request JSON: " + j);
        addHeader("Content-Type", "application/json");
        addHeader("Content-Length", String.valueOf(requestBodyPrepared.length));
    }

    public void addHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    protected UCHTTPRequest(String targetUrl) {
        requestUrl = targetUrl;
    }

    public UCHTTPRequest start() {
        if (authorizationProvider != null) {
            UcLog.i(ID, "Starting request (auth): " + requestMethod + " " + requestUrl);
            // The request is queued only once the provider calls authHelper. If it never does, no
            // callback is made.
            authorizationProvider.onAuthorizationHeaderQuery(authHelper);
        } else {
            startNoAuthorizationRequired();
        }

        return this;
    }

    // Expected to be used from the callback, so not synchronized.
    public boolean isAuthIssue() {
        // 511 is Network Authentication Required.
        return responseHttpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                || responseHttpStatusCode == HttpURLConnection.HTTP_FORBIDDEN
                || responseHttpStatusCode == 511;
    }

    /**
     * Runs on the worker thread. The global failure callback sees an auth error before the
     * request's own callback does.
     */
    private void report() {
        if (isAuthIssue()) {
            if (authorizationFailureCallback != null) {
                // executed on the calling thread, not on the UI thread
                authorizationFailureCallback.onAuthorizationFailure(this);
            }
        }

        invokeCallback(this);
    }

    /**
     * Each header delivery counts toward the 401 retry limit. A true flag ends the request with
     * HTTP_CUSTOMSTATUS_AUTH_ERROR and reports it without sending anything. Otherwise the request
     * is queued, with the header only if it is non-empty.
     */
    private void onAuthorizationHeaderReady(String authHeaderOrNull, boolean initialRequest) {
        authorizationAttempts++;
        if (initialRequest) {
            responseErrorText = "Request: cannot fetch authorization info";
            UcLog.e(ID, responseErrorText);

            responseHttpStatusCode = HTTP_CUSTOMSTATUS_AUTH_ERROR;
            report();
            return;
        }

        boolean authHeaderAvailable = !TextUtils.isEmpty(authHeaderOrNull);
        if (authHeaderAvailable) {
            // The same key replaces an earlier header on a retry, and an empty header leaves a
            // previous one in place.
            addHeader("Authorization", authHeaderOrNull);
        }

        UcLog.i(ID, "Request: running with authorization: " + (authHeaderAvailable ? 'Y' : 'N'));

        startNoAuthorizationRequired();
    }

    private void startNoAuthorizationRequired() {
        startBakingCookies();
        debugDisableCertCheck();

        Runnable performHttpRequest = this::performHttpRequest;

        // nothing to wait for, just start checking the queue state
        if (pool != null) {
            int remainingCapacity = workQueue.remainingCapacity();
            // Warns at 10 free slots or fewer. The half-full message appears only at exactly 50
            // free.
            if (remainingCapacity <= 10) {
                UcLog.w(ID, "Queue space left: " + remainingCapacity);
            } else if (remainingCapacity == QUEUE_MAX_SIZE / 2) {
                UcLog.d(ID, "Queue is half full");
            }

            try {
                pool.execute(performHttpRequest);
            } catch (Exception e) {
                UcLog.ex(e);
                UcLog.d(ID, "Queue remaining capacity: " + workQueue.remainingCapacity());
                UcLog.d(ID, "Pool active count: " + pool.getActiveCount());
                UcLog.flush();

                // Reached when the pool rejects the task. The callback then runs on the thread
                // that called start or delivered the header, with no response data.
                responseHttpStatusCode = HTTP_CUSTOMSTATUS_CANNOTSTART;
                invokeCallback(this);
            }
        } else {
            new Thread(performHttpRequest).start();
        }
    }

    private void performHttpRequest() {
        HttpURLConnection con = null;
        InputStream sis = null;
        OutputStream bos = null;
        boolean saveOutputAsFile = !TextUtils.isEmpty(optSaveResponseAs);
        // cleared when the request is retried, the retry reports the result
        boolean reportResult = true;

        UcLog.d(ID, "HTTP request: " + requestMethod + " " + requestUrl);

        // Only POST and PUT send a body, and the body fields are ignored for other methods.
        boolean requestWithBody = requestMayHavePayload(requestMethod);
        long ts1 = SystemClock.elapsedRealtime();

        try {
            con = (HttpURLConnection) new URL(requestUrl).openConnection();

            // Connecting and each read both give up after 5 seconds.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setRequestMethod(requestMethod);

            for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                con.setRequestProperty(e.getKey(), e.getValue());
            }

            if (requestWithBody) {
                // Body sources in priority order: prepared bytes, then the data file if it exists,
                // then the descriptor. With none of them, a POST or PUT is sent without a body.
                if (requestBodyPrepared != null && requestBodyPrepared.length > 0) {
                    sis = new ByteArrayInputStream(requestBodyPrepared);
                } else if (!TextUtils.isEmpty(requestBodyDataFile)) {
                    File sfile = new File(requestBodyDataFile);
                    if (sfile.exists()) {
                        sis = new BufferedInputStream(new FileInputStream(sfile));
                    }
                } else if (requestBodyParcelFileDescriptor != null) {
                    FileDescriptor fd = requestBodyParcelFileDescriptor.getFileDescriptor();
                    if (fd.valid()) {
                        sis = new BufferedInputStream(new FileInputStream(fd));
                    } else {
                        // An invalid descriptor is closed and cleared, and the request still goes
                        // out without a body.
                        requestBodyParcelFileDescriptor.close();
                        requestBodyParcelFileDescriptor = null;
                    }
                }
            }

            if (sis != null) {
                con.setDoOutput(true);
                // A chunk length of 0 picks the default size, so the body length need not be known
                // before sending.
                con.setChunkedStreamingMode(0);

                OutputStream cos = new BufferedOutputStream(con.getOutputStream());
                FileIo.copyStream(sis, cos, true);
                cos.close();

                // Cleared once sent, so a later retry of this request finds no descriptor to send.
                if (requestBodyParcelFileDescriptor != null) {
                    requestBodyParcelFileDescriptor.close();
                    requestBodyParcelFileDescriptor = null;
                }
            }

            responseHttpStatusCode = con.getResponseCode();
            responseMessage = con.getResponseMessage();

            if (responseHttpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 is retried only while tryNo is below 5 and fewer than two headers have
                // been delivered. Each delivery increments authorizationAttempts, so one fresh
                // header per request is the limit. The cached header is invalidated before the new
                // query.
                if ((tryNo < 5) && authorizationAttempts < 2 && authorizationProvider != null) {
                    tryNo++;
                    UcLog.i(ID, "Retrying [HTTP " + responseHttpStatusCode + "]: " + tryNo);
                    authorizationProvider.onAuthorizationNeedInvalidate();
                    authorizationProvider.onAuthorizationHeaderQuery(authHelper);
                    // The finally block still disconnects and closes the streams, but leaves
                    // reporting to the retried attempt.
                    reportResult = false;
                    return;
                }
            }

            if (responseHttpStatusCode < 200 || responseHttpStatusCode >= 300) {

                // 0 means no response was received; retry the whole request after a delay
                if (responseHttpStatusCode == 0 && (tryNo < 5)) {
                    tryNo++;
                    UcLog.i(ID, "Retrying [HTTP " + responseHttpStatusCode + "]: " + tryNo);
                    // start queries authorization again when a provider is set, and that delivery
                    // also counts toward authorizationAttempts.
                    ThreadsKt.runIOTaskDelayed(2000, this::start);
                    reportResult = false;
                    return;
                }

                if (responseHttpStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    UcLog.w(ID, "No access!");
                    UcLog.flush();
                }

                // Negative codes skip reading the error body and headers.
                if (responseHttpStatusCode > 0) {
                    responseErrorText = HTTPKt.getResponseErrorText(con);
                    responseHeaders = HTTPKt.getResponseHeaders(con);
                    logFailureResponse();
                }

            } else {
                responseHeaders = HTTPKt.getResponseHeaders(con);

                String contentLengthString = responseHeaders.get("Content-Length");
                // A missing header counts as 0, which leaves only the streaming limit below. A
                // non-numeric value throws NumberFormatException, which is caught below, so the
                // request is reported with code 0 and no data.
                long contentLength = contentLengthString != null ? Long.parseLong(contentLengthString.toString()) : 0;
                if (contentLength > MAX_ATTACHMENT_SIZE) {

                    UcLog.e(ID, "Size limit (" + MAX_ATTACHMENT_SIZE + ") exceeded, contentLength " + contentLength);
                    responseHttpStatusCode = HTTP_CUSTOMSTATUS_TOOBIG;

                } else {

                    ByteArrayOutputStream baos = null;
                    File saveOutputAsRef = null;
                    if (saveOutputAsFile) {
                        saveOutputAsRef = new File(optSaveResponseAs);
                        // The target file is recreated for each attempt that gets a 2xx response.
                        if (saveOutputAsRef.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            saveOutputAsRef.delete();
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(saveOutputAsRef));
                    } else {
                        baos = new ByteArrayOutputStream();
                        bos = baos;
                    }

                    InputStream ris = new BufferedInputStream(con.getInputStream());

                    StringRef errorText = new StringRef();
                    BoolRef limitOverflow = new BoolRef(false);
                    // Limits the bytes actually read, to the smaller result limit when buffering
                    // in memory. On false, limitOverflow.val marks the limit as the cause. Otherwise
                    // errorText.val holds the text that is logged, and the status becomes 0.
                    int readLimit = baos != null ? MAX_RESULT_SIZE : MAX_ATTACHMENT_SIZE;
                    if (FileIo.copyStream(ris, bos, false, readLimit, limitOverflow, errorText)) {
                        if (baos != null) {
                            // Set only when buffering in memory. With optSaveResponseAs the body
                            // goes to the file and this stays null.
                            responseDataIfNotSaved = baos.toByteArray();
                            if (debugPrintResponse) {
                                String s = new String(responseDataIfNotSaved, StandardCharsets.UTF_8).trim();
                                if (!s.isEmpty()) {
                                    boolean multiline = s.contains("\n");
                                    String slf = multiline ? "\n" : ": ";
                                    UcLog.d(ID, "Response" + slf + s);
                                }
                            }
                        }
                    } else {
                        if (limitOverflow.val) {
                            UcLog.e(ID, "Size limit (" + readLimit + ") exceeded");
                            responseHttpStatusCode = HTTP_CUSTOMSTATUS_TOOBIG;
                        } else {
                            UcLog.e(ID, "Failed to dump network data: " + errorText.val);
                            responseHttpStatusCode = 0;
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            UcLog.caughtException(ID, e);
            // A 2xx response whose headers or body could not be read is not a success.
            if (responseHttpStatusCode >= 200 && responseHttpStatusCode < 300) {
                responseHttpStatusCode = 0;
            }
        } finally {
            if (con != null) {
                try {
                    con.disconnect();
                } catch (RuntimeException ignored) {
                }
            }

            FileIo.close(bos);
            FileIo.close(sis);

            long ts2 = SystemClock.elapsedRealtime();
            UcLog.d(ID, "Timing: " + (ts2 - ts1));
            if (reportResult) {
                report();
            }
        }
    }

    private static boolean requestMayHavePayload(String requestMethod) {
        return REQUEST_METHOD_POST.equals(requestMethod) || REQUEST_METHOD_PUT.equals(requestMethod);
    }

    private void logFailureResponse() {
        StringBuilder builder = new StringBuilder(4096);
        builder.append("HTTP request failed:");
        // A plain 403 "Forbidden" is logged on one line without headers.
        if (is403ForbiddenResponse()) {
            builder.append(' ');
            builder.append(responseHttpStatusCode);
            builder.append(' ');
            builder.append(responseMessage);
            builder.append(' ');
        } else {
            builder.append('\n');
            builder.append(responseHttpStatusCode);
            builder.append(' ');
            builder.append(responseMessage);
            builder.append('\n');

            for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                builder.append(header.getKey());
                builder.append(": ");
                builder.append(header.getValue());
                builder.append('\n');
            }
            builder.append('\n');
        }
        builder.append(responseErrorText);
        UcLog.d(ID, builder.toString());
        UcLog.flush();
    }

    private boolean is403ForbiddenResponse() {
        return HttpURLConnection.HTTP_FORBIDDEN == responseHttpStatusCode && "Forbidden".equalsIgnoreCase(responseMessage);
    }

    private void invokeCallback(UCHTTPRequest t) {
        if (callback != null) {
            callback.onHttpResult(t);
        }
    }

}
