/*
 * Manages one meeting session. connect fetches the live viewer on the IO dispatcher, then opens a
 * web socket to its URL under socketLock, while disconnect cancels that pending work and closes
 * the socket under the same lock. When the onConnect callback fires, the live session is requested
 * over the socket's API. Failures from the viewer fetch or the session request reach every events
 * listener through onError. Live events and screen-sharing frames go to their own listener sets.
 */
package io.zang.spaces.wcs

import com.briveza.log.UcLog

import io.zang.spaces.util.NetworkStatusMonitor

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

private const val TAG = "WcsSessionImpl"

internal class WcsSessionImpl internal constructor(
    internal val baseUrl: HttpUrl,
    internal val token: String,
    internal val participantId: String,
    internal val meetingId: String,
    private val httpClient: OkHttpClient,
    private val networkStatusMonitor: NetworkStatusMonitor
) : WcsSession, WcsApiListener {

    /**
     * Cleared on close, so a disconnect before any open, or a second disconnect, closes nothing.
     */
    private var socketOpened = false
    @Volatile
    private var connectJob: Job? = null
    /**
     * Without this lock, disconnect could cancel and close between the isActive check and
     * openWebSocket, leaving an open socket that nothing closes.
     */
    private val socketLock = Any()
    /**
     * Set by fetchLiveViewer and read through webSocketUrl; reading it earlier throws.
     */
    internal lateinit var liveViewer: LiveViewer
    internal lateinit var liveSession: LiveSession
    /**
     * Assigned only once the socket is opened, so getLiveSession before then throws.
     */
    internal lateinit var wcsApi: WcsApi

    /**
     * Dispatch iterates a snapshot, so listeners can be added or removed from other threads while
     * events are delivered; a listener that is already present is not added twice.
     */
    private val eventListeners = CopyOnWriteArraySet<WcsEventsListener>()
    private val screenSharingFrameEventListeners = CopyOnWriteArraySet<WcsScreenSharingFrameEventListener>()

    private val webSocketUrl: String
        get() = liveViewer.websocketUrl

    override fun addEventsListener(listener: WcsEventsListener) {
        eventListeners.add(listener)
    }

    override fun removeEventsListener(listener: WcsEventsListener) {
        eventListeners.remove(listener)
    }

    override fun addScreenSharingFrameEventsListener(listener: WcsScreenSharingFrameEventListener) {
        screenSharingFrameEventListeners.add(listener)
    }

    override fun removeScreenSharingFrameEventsListener(listener: WcsScreenSharingFrameEventListener) {
        screenSharingFrameEventListeners.remove(listener)
    }

    override fun connect() {
        // Each call launches a new job and replaces connectJob, so disconnect cancels only the
        // latest one.
        connectJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                fetchLiveViewer()
            } catch (e: LiveViewerException) {
                UcLog.w(TAG, "Caught exception trying to get LiveViewer: ${e.message}")
                // NB We will not open the web socket so will never get asked for the live session:
                notifyListenersOfFailure()
                return@launch
            }
            synchronized(socketLock) {
                // Checked inside the lock, so a disconnect takes effect either before the open,
                // and no socket is made, or after it, and the socket is closed.
                if (isActive) {
                    openWebSocket()
                }
            }
        }
    }

    /**
     * Stops a pending connect from opening the socket; otherwise does nothing if the socket was
     * never opened.
     */
    override fun disconnect() {
        synchronized(socketLock) {
            connectJob?.cancel()
            closeWebSocket()
        }
    }

    /**
     * The request suspends on the socket, so it runs in its own coroutine rather than on the
     * callback's thread.
     */
    override fun onConnect() {
        GlobalScope.launch(Dispatchers.IO) {
            getLiveSession()
        }
    }

    override fun onLiveEvent(liveEvent: LiveEvent) {
        for (listener in eventListeners) {
            listener.onLiveEvent(liveEvent)
        }
    }

    override fun onScreenSharingFrame(frameEvent: ScreenSharingFrameEvent) {
        for (listener in screenSharingFrameEventListeners) {
            listener.onScreenSharingFrameEvent(frameEvent)
        }
    }

    @Throws(LiveViewerException::class)
    internal fun fetchLiveViewer() {
        liveViewer = getLiveViewer(baseUrl, LiveViewerMode.JOIN, httpClient)
    }

    internal suspend fun getLiveSession() {
        try {
            val result = wcsApi.liveSessionRequest(token, meetingId, participantId)
            // Any other result leaves liveSession unset and reports nothing.
            if (result is LiveSession) {
                liveSession = result
            } else if (result is LiveSessionError) {
                notifyListenersOfFailure()
            }
        } catch (e: LiveSessionParserException) {
            notifyListenersOfFailure()
        } catch (e: CancellationException) {
            // The socket closed before the reply; the next onConnect fetches the LiveSession again.
            throw e
        } catch (e: IllegalStateException) {
            // The socket refused the send because it was not ready.
            UcLog.w(TAG, "Web socket was not ready for sending.")
            notifyListenersOfFailure()
        }
    }

    internal fun openWebSocket() {
        val socket = WcsWebSocket(this, networkStatusMonitor, httpClient)
        socket.open(webSocketUrl)
        wcsApi = socket
        socketOpened = true
    }

    private fun closeWebSocket() {
        if (socketOpened) {
            val webSocket = wcsApi as WcsWebSocket
            webSocket.close()
            socketOpened = false
        }
    }

    private fun notifyListenersOfFailure() {
        for (listener in eventListeners) {
            listener.onError()
        }
    }
}
