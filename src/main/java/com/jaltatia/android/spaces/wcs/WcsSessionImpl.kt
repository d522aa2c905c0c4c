/*
 * Runs one client session against a live collaboration service and relays its events. connect
 * launches a coroutine that fetches a LiveViewer over HTTP, then opens a WcsWebSocket on its URL
 * and keeps the socket as wcsApi. The socket calls back onConnect, which sets socketOpened and
 * requests the LiveSession; when it arrives, registered listeners get onConnected, and a failure
 * at any of these steps becomes onError. Each outgoing drawing, sharing or whiteboard event is
 * launched on the shared scope, is dropped unless socketOpened is true, and carries meetingId plus
 * the attendee id and user name from liveSession.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Acts both as the public session and as the listener the socket reports its connection state to.
 */
class WcsSessionImpl (
        internal val baseUrl: HttpUrl,
        internal val token: String,
        internal val participantId: String,
        internal val meetingId: String,
        private val httpClient: OkHttpClient,
        private val networkStatusMonitor: NetworkStatusMonitor,
        private val coroutineScope: CoroutineScope
) : WcsSession, WcsApiListener {

    private val log: Logger = LoggerFactory.getLogger(this.getObjectIdentity())
    /**
     * A set ignores adding the same listener twice, and its iterators walk a snapshot, so a
     * listener may remove itself during a notification without a ConcurrentModificationException.
     */
    private val eventListeners = CopyOnWriteArraySet<WcsEventsListener>()
    /**
     * Unlimited capacity means sending into these channels never suspends; events wait in the
     * buffer until a consumer receives them.
     */
    override val liveEvents: Channel<LiveEvent> = Channel(Channel.UNLIMITED)
    override val screenSharingFrameEvents: Channel<WcsScreenSharingFrameTag> = Channel(Channel.UNLIMITED)

    /**
     * Assigned only in openWebSocket, so hasQueuedEvents and every send must run after connect has
     * opened the socket.
     */
    internal lateinit var wcsApi: WcsApi
    /**
     * Written only by the socket callbacks onConnect and onDisconnected, and read by each send
     * method as its gate.
     */
    private var socketOpened = false
    /**
     * Kept so disconnect can stop a connect that is still in progress.
     */
    private var connectJob: Job? = null
    /**
     * Set by fetchLiveSession; its liveAttendee supplies the attendee id and user name for every
     * outgoing event.
     */
    lateinit var liveSession: LiveSession
    internal lateinit var liveViewer: LiveViewer

    /**
     * Usable only after getLiveViewer has stored liveViewer.
     */
    private val webSocketUrl: String
        get() = liveViewer.websocketUrl

    override val hasQueuedEvents: Boolean
        get() = wcsApi.hasQueuedEvents

    override fun addEventsListener(listener: WcsEventsListener) {
        eventListeners.add(listener)
    }

    override fun removeEventsListener(listener: WcsEventsListener) {
        eventListeners.remove(listener)
    }

    override fun connect() {
        // The LiveViewer must come first because it supplies the web socket URL.
        connectJob = coroutineScope.launch {
            try {
                getLiveViewer()
            } catch (e: LiveViewerException) {
                log.warn("Caught exception trying to get LiveViewer: {}", e.getExceptionSummary())
                notifyListenersOfFailure()
                return@launch
            }
            openWebSocket()
        }
    }

    /**
     * preDisconnectWork finishes before the socket is closed, so it can still send while
     * socketOpened is true, for example through the stop*Suspend methods.
     */
    override fun disconnect(preDisconnectWork: (suspend () -> Unit)?) {
        coroutineScope.launch {
            // A connect still fetching the LiveViewer is stopped, so it opens no socket after this.
            connectJob?.cancelAndJoin()
            if (preDisconnectWork != null) {
                preDisconnectWork()
            }
            closeWebSocket()
        }
    }

    override fun cancel() {
        // Cancels the whole injected scope, so queued sends, a pending disconnect and anything
        // else launched in that scope stop, and later launches on it never run.
        coroutineScope.cancel()
    }

    override fun sendDrawLineEvent(group: String, alpha: Int, color: Int, strokeWidth: Int, coordinates: List<Coordinate>) {
        // Checked on the caller's thread before launching, so a list of one point throws
        // IllegalArgumentException at once instead of being dropped.
        require(coordinates.size >= 2)
        coroutineScope.launch {
            // socketOpened is read when the coroutine runs, not when the method is called, so an
            // event sent just before a disconnect may be dropped.
            if (socketOpened) {
                wcsApi.sendDrawLineEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, group, alpha, color, strokeWidth, coordinates)
            }
        }
    }

    override fun sendDrawCircleEvent(group: String, alpha: Int, color: Int, strokeWidth: Int, point1: Coordinate, point2: Coordinate) {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendDrawCircleEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, group, alpha, color, strokeWidth, point1, point2)
            }
        }
    }

    override fun sendDrawTextEvent(group: String, text: String, textSize: Int, color: Int, position: Coordinate) {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendDrawTextEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, group, text, textSize, color, position)
            }
        }
    }

    override fun sendDeleteSelectionEvent(group: String, shapeId: String, selection: Coordinate) {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendDeleteSelectionEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, group, shapeId, selection)
            }
        }
    }

    override fun sendMoveSelectionEvent(group: String, shapeId: String, offset: Coordinate, selection: Coordinate) {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendMoveSelectionEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, group, shapeId, offset, selection)
            }
        }
    }

    override fun startSharingScreen() {
        coroutineScope.launch {
            if (socketOpened) {
                log.debug("Sending start screen sharing event because socket is open")
                wcsApi.sendStartSharingScreenEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName)
            }
        }
    }

    override fun stopScreenSharing() {
        coroutineScope.launch {
            // Delegates to the suspend variant, which disconnect's preDisconnectWork can await
            // directly before the socket closes.
            stopScreenSharingSuspend()
        }
    }

    override suspend fun stopScreenSharingSuspend() {
        if (socketOpened) {
            wcsApi.sendStopScreenSharingEvent(meetingId, liveSession.liveAttendee.attendeeId,
                    liveSession.liveAttendee.userName)
        }
    }

    override fun startVideoSharing() {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendStartVideoSharingEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName)
            }
        }
    }

    override fun stopVideoSharing() {
        coroutineScope.launch {
            stopVideoSharingSuspend()
        }
    }

    override suspend fun stopVideoSharingSuspend() {
        if (socketOpened) {
            wcsApi.sendStopVideoSharingEvent(meetingId, liveSession.liveAttendee.attendeeId,
                    liveSession.liveAttendee.userName)
        }
    }

    override fun startWhiteboard(whiteboardIndex: String) {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendStartWhiteboardEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, whiteboardIndex)
            }
        }
    }

    override fun stopWhiteboard() {
        coroutineScope.launch {
            stopWhiteboardSuspend()
        }
    }

    override suspend fun stopWhiteboardSuspend() {
        if (socketOpened) {
            wcsApi.sendStopWhiteboardEvent(meetingId, liveSession.liveAttendee.attendeeId,
                    liveSession.liveAttendee.userName)
        }
    }

    override fun cleanWhiteboard(group: String) {
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendCleanWhiteboardEvent(meetingId, liveSession.liveAttendee.attendeeId,
                        liveSession.liveAttendee.userName, group)
            }
        }
    }

    override fun sendFrame(screenSharingFrame: WcsScreenSharingFrame) {
        // All tags go out from one coroutine in the order start, blocks, end; with no block tags
        // only start and end are sent.
        coroutineScope.launch {
            if (socketOpened) {
                wcsApi.sendFrameTag(screenSharingFrame.screenSharingFrameStartTag)
                screenSharingFrame.screenSharingFrameBlockTags.forEach {
                    wcsApi.sendFrameTag(it)
                }
                wcsApi.sendFrameTag(screenSharingFrame.screenSharingFrameEndTag)
            }
        }
    }

    /**
     * Forwards the socket's bandwidth report to every listener on the calling thread.
     */
    override fun handleNotEnoughBandwidthForSharing() {
        notifyListenerNotEnoughBandwidthForSharing()
    }

    override fun onConnect() {
        // Set before the fetch is launched so sends launched from now on pass their gate.
        socketOpened = true
        coroutineScope.launch {
            fetchLiveSession()
        }
    }

    override fun onDisconnected() {
        // Sends launched after this are dropped, and listeners hear of the loss through
        // onDisconnected.
        socketOpened = false
        notifyListenersOfDisconnection()
    }

    // Fetches the LiveViewer and stores it for opening the web socket
    internal suspend fun getLiveViewer() {
        liveViewer = getLiveViewer(baseUrl, LiveViewerMode.JOIN, httpClient)
    }

    internal suspend fun fetchLiveSession() {
      try {
        // The request goes over the open socket, so it may throw when the socket cannot send.
        val result = wcsApi.liveSessionRequest(token, meetingId, participantId)
        // The result is checked by type; a result that is neither LiveSession nor LiveSessionError
        // notifies no listener.
        if (result is LiveSession) {
            liveSession = result
            notifyListenersOfConnection()
        }
        if (result is LiveSessionError) {
            log.warn("Failed to fetch LiveSession: {}", result)
            notifyListenersOfFailure()
        }
      }
      catch(ex: LiveSessionParserException)
      {
          notifyListenersOfFailure()
      }
      catch (ex: CancellationException)
      {
          // The socket closed before the reply; the next onConnect fetches the LiveSession again.
          throw ex
      }
      catch (ex: IllegalStateException)
      {
          log.warn("Web socket was not ready for sending.")
          notifyListenersOfFailure()
      }
    }

    internal fun openWebSocket() {
        // Passing this makes the socket call onConnect, onDisconnected and
        // handleNotEnoughBandwidthForSharing here, and the two channels receive incoming live
        // events and frame tags.
        val socket = WcsWebSocket(
                this,
                liveEvents,
                screenSharingFrameEvents,
                networkStatusMonitor,
                httpClient
        )
        socket.open(webSocketUrl)
        // wcsApi is assigned only after open returns, so a close that runs before this line finds
        // nothing to close.
        wcsApi = socket
    }

    private fun closeWebSocket() {
        // Nothing to close if the socket was never opened
        if (this::wcsApi.isInitialized) {
            wcsApi.close()
        }
    }

    private fun notifyListenersOfConnection() {
        // Listeners are called one after another on the current thread; one that throws stops the
        // rest from being notified.
        val iterator: Iterator<WcsEventsListener> = eventListeners.iterator()
        while (iterator.hasNext()) {
            val eventListener = iterator.next()
            // liveSession is always set before this runs, since only fetchLiveSession calls it,
            // right after the assignment.
            eventListener.onConnected(liveSession)
        }
    }

    private fun notifyListenersOfDisconnection() {
        val iterator: Iterator<WcsEventsListener> = eventListeners.iterator()
        while (iterator.hasNext()) {
            val eventListener = iterator.next()
            eventListener.onDisconnected()
        }
    }

    private fun notifyListenerNotEnoughBandwidthForSharing() {
        val iterator: Iterator<WcsEventsListener> = eventListeners.iterator()
        while (iterator.hasNext()) {
            val eventListener = iterator.next()
            eventListener.onNotEnoughBandwidthForSharing()
        }
    }

    private fun notifyListenersOfFailure() {
        val iterator: Iterator<WcsEventsListener> = eventListeners.iterator()
        while (iterator.hasNext()) {
            val eventListener = iterator.next()
            // Shared by the LiveViewer, LiveSession, parser and not-ready failure paths, so
            // listeners cannot tell which step failed.
            eventListener.onError()
        }
    }
}
