/*
 * Bridges a WCS session to the shared screen-sharing state: startSession builds a session from a
 * URL, launches two coroutine loops that drain its live-event and frame-event channels, and then
 * connects. Live events update the whiteboard renderer and the base class's observable fields.
 * Those fields are set with postValue or inside coroutines launched on Main. Frame events feed the
 * image compositor, which reports finished bitmaps back through reportScreenSharingFrame. Local
 * actions such as drawing, starting sharing or stopping go out as session calls. onConnected must
 * run before local screen sharing because it builds the frame sender, and most whiteboard calls
 * need a START_WHITEBOARD event first because that event creates the renderer they dereference
 * with !!.
 */
package com.jaltatia.android.spaces.wcs

import android.graphics.Bitmap
import android.media.projection.MediaProjection
import android.util.DisplayMetrics
import com.jaltatia.android.spaces.screenshare.AbstractScreenSharing
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.LocalScreenSharingMediaSource
import com.jaltatia.android.spaces.screenshare.ScreenSharing
import com.jaltatia.android.spaces.screenshare.ScreenSharingUser
import com.jaltatia.android.spaces.screenshare.Shape
import com.jaltatia.android.spaces.utilities.ImageCompositor
import com.jaltatia.android.spaces.utilities.ImageCompositorImpl
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.newSerialDispatcher
import com.jaltatia.android.spaces.wcs.whiteboard.WhiteboardRenderer
import com.jaltatia.android.spaces.wcs.whiteboard.WhiteboardRendererImpl
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.LinesShape
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.OvalShape
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Constructor: sessionFactory is invoked once per startSession call. compositorFactory is invoked
 * once, during construction. The encoder dispatcher defaults to a fresh newSerialDispatcher and is
 * handed to every frame sender built in onConnected.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class WcsScreenSharing(private val sessionFactory: (wcsUrl: String) -> WcsSession,
                       coroutineScope: CoroutineScope,
                       private val screenRotationNotifier: ScreenRotationNotifier,
                       private val displayMetrics: DisplayMetrics,
                       cursorBitmap: Bitmap,
                       private val limitMaxWhiteboardShapes: Boolean,
                       private val screenSharingEncoderCoroutineDispatcher: CoroutineDispatcher = newSerialDispatcher(),
                       compositorFactory: (initialCursorBitmap: Bitmap, onUpdateListener: (Bitmap) -> Unit) -> ImageCompositor = ::ImageCompositorImpl
) : AbstractScreenSharing(coroutineScope), WcsEventsListener {

    private val log = LoggerFactory.getLogger(this.getObjectIdentity())

    /**
     * Assigned only in startSession, so any method that touches session before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var session: WcsSession

    /**
     * The compositor receives reportScreenSharingFrame as its update listener, so bitmaps it
     * produces from received frame tags reach the base class through that method.
     */
    private val imageCompositor: ImageCompositor = compositorFactory(cursorBitmap, this::reportScreenSharingFrame)
    /**
     * Empty until the first START_WHITEBOARD event arrives; it is also the value startWhiteboard
     * sends to the session.
     */
    private var whiteboardIndex = ""
    /**
     * Created once by handleStartWhiteboardEvent and never set back to null here, so it survives
     * reconnects; onConnected only clears its contents.
     */
    private var whiteboardRenderer: WhiteboardRenderer? = null
    /**
     * Built in onConnected only when the session enables the SCREEN_SHARING feature; stays null
     * otherwise.
     */
    private var screenSharingFramesSender: WcsBandwidthControlledFramesSender? = null
    /**
     * Both limits stay 0 until onConnected copies maxFrameWidth and maxFrameHeight from the live
     * session.
     */
    private var maximumFrameWidth = 0
    private var maximumFrameHeight = 0
    /**
     * Set in onConnected to whether local screen sharing was running; the next
     * START_SCREEN_SHARING event reads it and clears it.
     */
    private var networkLossWhileSharing = false
    private lateinit var liveEventJob: Job
    private lateinit var screenSharingFrameJob: Job
    /**
     * Taken from the live session in onConnected; compared with event sender ids to tell this
     * attendee's own events apart.
     */
    internal lateinit var liveAttendeeId: String

    /**
     * A second call cancels the previous session before the factory builds a new one. The listener
     * and both receive loops are set up before connect(), so anything the connection raises
     * already has a consumer.
     */
    override fun startSession(sharingUrl: String) {
        if (this::session.isInitialized) {
            log.warn("Cancelling existing WCS session {}", session)
            session.cancel()
        }

        log.debug("Initializing screen sharing with <{}>", sharingUrl)
        session = sessionFactory(sharingUrl)
        session.apply {
            addEventsListener(this@WcsScreenSharing)

            // receive() suspends until an event arrives; the loop ends when the job is cancelled,
            // or when the channel is closed and receive throws.
            liveEventJob = coroutineScope.launch {
                while (isActive) {
                    val liveEvent = session.liveEvents.receive()
                    processLiveEvent(liveEvent)
                }
            }

            // Frame events are handled one at a time in arrival order, because
            // processScreenSharingFrameEvent runs inside this single loop.
            screenSharingFrameJob = coroutineScope.launch {
                while (isActive) {
                    session.screenSharingFrameEvents.receive()
                            .let { processScreenSharingFrameEvent(it) }
                }
            }

            connect()
        }
    }

    /**
     * Shapes being drawn locally go straight into the renderer, and the new bitmap is posted so
     * the drawing shows before the server echoes it.
     */
    override fun onWhiteboardShapeCreated(shape: Shape) {
        whiteboardRenderer?.insertShape(shape)
        whiteboardFrame.postValue(whiteboardRenderer!!.bitmap)
    }

    override fun onWhiteboardShapeUpdated(shape: Shape) {
        whiteboardRenderer?.updateShape(shape)
        whiteboardFrame.postValue(whiteboardRenderer!!.bitmap)
    }

    /**
     * Checks the capacity before sending. For example, a shape of 3 primitives on a renderer
     * holding 98 with a maximum of 100 gives 101 > 100. The shape is then removed from the
     * renderer, the at-capacity flag is posted, and nothing is sent. A total of exactly 100 is
     * still sent. Shapes that are neither LinesShape nor OvalShape match no branch and are not
     * sent.
     */
    override fun commitNewWhiteboardShape(shape: Shape) {
        val whiteboardRenderer = whiteboardRenderer!!

        val primitiveShapes = shape.primitiveShapesNumber + whiteboardRenderer.currentPrimitiveShapes

        //Check if the shape is OK and whiteboard didn't reached the max limit before sending event
        when {
            //Shape will reach the limit, don't send the event
            primitiveShapes > whiteboardRenderer.maxPrimitiveShapes -> {
                whiteboardRenderer.removeShape(shape)
                whiteboardAtMaxCapacity.postValue(true)
            }
            shape is LinesShape ->
                session.sendDrawLineEvent(whiteboardRenderer.group, shape.alpha, shape.color, shape.strokeWidth, shape.coordinates)

            shape is OvalShape ->
                session.sendDrawCircleEvent(
                        whiteboardRenderer.group, shape.alpha, shape.color, shape.strokeWidth, shape.point1, shape.point2)
        }
    }

    /**
     * Same check as for shapes, counting the text as 1. With 100 current and a maximum of 100, 101
     * > 100, so only the flag is posted. Nothing is removed from the renderer here.
     */
    override fun commitText(text: String, textSize: Int, color: Int, position: Coordinate) {
        val whiteboardRenderer = whiteboardRenderer!!
        //Text counts as a single primitive shape
        val primitiveShapes = 1 + whiteboardRenderer.currentPrimitiveShapes

        //Check if whiteboard is at max capacity before sending event
        when {
            //Text will reach the limit, don't send the event
            primitiveShapes > whiteboardRenderer.maxPrimitiveShapes
            -> whiteboardAtMaxCapacity.postValue(true)
            else
            -> session.sendDrawTextEvent(whiteboardRenderer.group, text, textSize, color, position)
        }
    }

    /**
     * Both selection commands carry the renderer's group, so they need a whiteboard to have
     * started.
     */
    override fun commitWhiteboardShapeDelete(shapeId: String, selection: Coordinate) {
        session.sendDeleteSelectionEvent(whiteboardRenderer!!.group, shapeId, selection)
    }

    override fun commitWhiteboardShapeMove(shapeId: String, offset: Coordinate, selection: Coordinate) {
        session.sendMoveSelectionEvent(whiteboardRenderer!!.group, shapeId, offset, selection)
    }

    override fun getShapeInCoordinate(coordinate: Coordinate): Shape? {
        return whiteboardRenderer!!.getShapeInCoordinate(coordinate)
    }

    override fun dropLocalShape(shape: Shape) {
        whiteboardRenderer!!.removeShape(shape)
    }

    /**
     * The sender is stopped first. Listener removal, loop cancellation and disconnect happen only
     * if startSession ran, which is detected by whether screenSharingFrameJob is initialized.
     * disconnect gets at most one suspend stop function, chosen in order: a whiteboard this
     * attendee started, then video clip sending, then screen sending; null means nothing is
     * stopped first.
     */
    override fun stopSession() {
        screenSharingFramesSender?.stop()
        if (::screenSharingFrameJob.isInitialized) {
            session.removeEventsListener(this)
            liveEventJob.cancel()
            screenSharingFrameJob.cancel()
            session.disconnect(when {
                whiteboardActive.value == true && whiteboardInitiatedByMe -> session::stopWhiteboardSuspend
                isSendingVideoClipSharing() -> session::stopVideoSharingSuspend
                isSendingScreenSharing -> session::stopScreenSharingSuspend
                else -> null
            })
        }
        super.stopSession()
    }

    /**
     * Returns early if already sending. Throws if onConnected has not built a sender.
     * sendingScreenSharing is set before frames start. The media source gets stopScreenSharing as
     * its callback to end the sharing.
     */
    override fun startSharingLocalScreen(mediaProjection: MediaProjection) {
        if (sendingScreenSharing.value == true)
            return

        val screenSharingFramesSender = screenSharingFramesSender
                ?: throw IllegalStateException("Screen sharing frames sender not initialized")

        session.startSharingScreen()
        sendingScreenSharing.value = true
        val source = LocalScreenSharingMediaSource(
                mediaProjection,
                displayMetrics,
                maximumFrameWidth,
                maximumFrameHeight,
                screenRotationNotifier.currentOrientation,
                ::stopScreenSharing)
        screenSharingFramesSender.startSendingFrames(source)
    }

    /**
     * Leaves the observable state alone; handleEndScreenSharingEvent clears it when the matching
     * END_SCREEN_SHARING event arrives.
     */
    override fun stopScreenSharing() {
        screenSharingFramesSender?.stop()
        session.stopScreenSharing()
    }

    override fun startVideoClipSharing() {
        session.startVideoSharing()
    }

    override fun stopVideoClipSharing() {
        session.stopVideoSharing()
    }

    /**
     * Sends whiteboardIndex, which is still empty if no whiteboard event has been received.
     */
    override fun startWhiteboard() {
        session.startWhiteboard(whiteboardIndex)
    }

    override fun stopWhiteboard() {
        session.stopWhiteboard()
    }

    /**
     * Only the at-capacity flag is reset locally; the renderer itself is cleared when the
     * CLEAR_DRAWING event comes back through handleClearWhiteboard.
     */
    override fun cleanWhiteboard() {
        val whiteboardRenderer = whiteboardRenderer!!
        session.cleanWhiteboard(whiteboardRenderer.group)
        whiteboardAtMaxCapacity.postValue(false)
    }

    /**
     * Routes each live event to its handler. END_DRAW_SHAPE goes directly to the renderer, and
     * every unlisted type is ignored.
     */
    private fun processLiveEvent(liveEvent: LiveEvent) {
        when (liveEvent.type) {
            LiveEventType.START_SCREEN_SHARING -> handleStartScreenSharingEvent(liveEvent)
            LiveEventType.START_VIDEO_SHARING -> handleStartVideoSharingEvent(liveEvent)

            LiveEventType.END_SCREEN_SHARING -> handleEndScreenSharingEvent(liveEvent)
            LiveEventType.END_VIDEO_SHARING -> handleEndVideoSharing(liveEvent)

            LiveEventType.START_WHITEBOARD -> handleStartWhiteboardEvent(liveEvent)
            LiveEventType.END_WHITEBOARD -> handleEndWhiteboardEvent()

            LiveEventType.START_DRAW_SHAPE -> handleStartDrawShapeProgress(liveEvent)
            LiveEventType.END_DRAW_SHAPE -> whiteboardRenderer!!.endDrawShapeProgress(liveEvent.id, liveEvent.from)

            LiveEventType.DRAW_SHAPE,
            LiveEventType.DRAW_CIRCLE, //oval
            LiveEventType.DRAW_TEXT -> handleShape(liveEvent)

            LiveEventType.MOVE_SELECTION -> handleMoveShape(liveEvent)

            LiveEventType.DELETE_SELECTION -> handleDeleteShape(liveEvent)

            LiveEventType.CLEAR_DRAWING -> handleClearWhiteboard(liveEvent)

            else -> {/*not interested in other types of events*/
            }
        }
    }

    /**
     * Runs on every connect, including reconnects. It clears leftover whiteboard content and
     * records whether local sharing survived. For example, after a network drop while sharing,
     * isSendingScreenSharing is true. The existing sender is then kept, startSharingScreen is sent
     * again, and networkLossWhileSharing becomes true for handleStartScreenSharingEvent.
     */
    override fun onConnected(liveSession: LiveSession) {
        whiteboardRenderer?.cleanWhiteboard()

        networkLossWhileSharing = isSendingScreenSharing
        liveAttendeeId = liveSession.liveAttendee.attendeeId

        if (liveSession.isFeatureEnabled(FeatureType.SCREEN_SHARING)) {
            screenSharingCanShareCapability.postValue(true)
            maximumFrameWidth = liveSession.maxFrameWidth
            maximumFrameHeight = liveSession.maxFrameHeight
            // A fresh sender is built on connect, using the limits and quality of that session,
            // unless local screen sharing is still running on the existing sender.
            if (!isSendingScreenSharing || screenSharingFramesSender == null) {
                screenSharingFramesSender = WcsBandwidthControlledFramesSender(
                        session, liveSession.suggestedScreenSharingQuality,
                        liveSession.maxUploadSpeed, screenSharingEncoderCoroutineDispatcher, screenRotationNotifier)
            }
            if (isSendingScreenSharing) {
                //local screen sharing still going on, reestablish session on signaling channel
                log.debug("Resuming session for sending screen")
                session.startSharingScreen()
            }
        }
        // Posted whether or not the SCREEN_SHARING feature is enabled.
        screenSharingServiceOnline.postValue(true)
    }

    override fun onDisconnected() {
        screenSharingCanShareCapability.postValue(false)
        screenSharingServiceOnline.postValue(false)
    }

    /**
     * Stops local sending, then resets every screen-sharing field on Main and raises the bandwidth
     * flag. handleStartScreenSharingEvent clears that flag again on this attendee's next start.
     */
    override fun onNotEnoughBandwidthForSharing() {
        stopScreenSharing()
        coroutineScope.launch(Main) {
            screenSharingAvailable.value = false
            receivingScreenSharing.value = false
            sendingScreenSharing.value = false
            screenSharingSource.value = null
            screenSharingFrame.value = null
            notEnoughBandwidthToScreenShare.value = true
        }
    }

    /**
     * Any session error tears down the whole session through stopSession, not just the current
     * sharing.
     */
    override fun onError() {
        log.warn("Ending screen sharing session due to an error")
        stopSession()
    }

    /**
     * A key frame starts a new image of the given width and height, while other frame types
     * continue the current image. Block tags place image data at x, y. Cursor tags move the cursor
     * bitmap. Sizes and positions are narrowed to Int.
     */
    private suspend fun processScreenSharingFrameEvent(event: WcsScreenSharingFrameTag) {
        when (event) {
            is WcsScreenSharingFrameStartTag ->
                when (event.frameType) {
                    FrameType.KEY_FRAME -> imageCompositor.onKeyframe(event.width.toInt(), event.height.toInt())
                    else -> imageCompositor.onIntraframe()
                }

            is WcsScreenSharingFrameBlockTag -> imageCompositor.onFrameData(event.x.toInt(), event.y.toInt(), event.imageData)

            is WcsScreenSharingFrameEndTag -> imageCompositor.onFrameEnd()

            is WcsScreenSharingCursorTag -> imageCompositor.onCursorPosition(event.x.toInt(), event.y.toInt())
        }
    }

    /**
     * After a reconnect that interrupted local sharing, this attendee's own start event makes it
     * announce the sharing again. Another attendee's start stops the local sender instead. Either
     * way the flag is cleared so this runs only once per reconnect.
     */
    private fun handleStartScreenSharingEvent(liveEvent: LiveEvent) {
        log.debug("Started screen sharing session")
        val isSelfEvent = liveEvent.senderId == liveAttendeeId
        if (networkLossWhileSharing) {
            if (isSelfEvent) {
                session.startSharingScreen()
            } else {
                screenSharingFramesSender!!.stop()
            }
            networkLossWhileSharing = false
        }

        // Being the sender means the sharing is not offered for viewing, so screenSharingAvailable
        // is the negation of isSelfEvent.
        coroutineScope.launch(Main) {
            screenSharingAvailable.value = !isSelfEvent
            // The source is replaced only when the display name differs, so a repeated start from
            // the same user does not emit a new value.
            if (screenSharingSource.value?.displayName != liveEvent.fromName)
                screenSharingSource.value = ScreenSharingUser(liveEvent.fromName, isSelfEvent)
            screenSharingEndedBy.value = null
            sendingScreenSharing.value = isSelfEvent
            if (isSelfEvent) {
                notEnoughBandwidthToScreenShare.value = false
            }
        }
    }

    private fun handleStartVideoSharingEvent(liveEvent: LiveEvent) {
        log.debug("Started video clip sharing session")
        val isSelfEvent = liveEvent.senderId == liveAttendeeId
        coroutineScope.launch(Main) {
            videoClipSharingAvailable.value = !isSelfEvent
            if (videoClipSharingSource.value?.displayName != liveEvent.fromName)
                videoClipSharingSource.value = ScreenSharingUser(liveEvent.fromName, isSelfEvent)
            videoClipSharingEndedBy.value = null
            videoClipSharingSending.value = isSelfEvent
        }
    }

    /**
     * Ignored unless this attendee is viewing or sending, so duplicate end events do nothing.
     */
    private fun handleEndScreenSharingEvent(liveEvent: LiveEvent) {
        log.debug("Ended screen sharing session")

        if (screenSharingAvailable.value != true && sendingScreenSharing.value != true)
            return

        // Clearing networkLossWhileSharing here keeps a later start event from re-announcing
        // sharing that has already ended.
        screenSharingFramesSender?.apply {
            networkLossWhileSharing = false
            stop()
        }
        coroutineScope.launch(Main) {
            screenSharingAvailable.value = false

            receivingScreenSharing.value = false
            if (sendingScreenSharing.value == true)
                sendingScreenSharing.value = false
            screenSharingEndedBy.value = ScreenSharingUser(liveEvent.fromName, liveEvent.senderId == liveAttendeeId)

            screenSharingSource.value = null
            screenSharingFrame.value = null
        }
    }

    /**
     * Unlike the screen variant, this always resets the video clip state, even if nothing was
     * being shown.
     */
    private fun handleEndVideoSharing(liveEvent: LiveEvent) {
        log.debug("Ended video clip sharing session")
        coroutineScope.launch(Main) {
            videoClipSharingSource.value = null
            videoClipSharingEndedBy.value = ScreenSharingUser(liveEvent.fromName, liveEvent.senderId == liveAttendeeId)

            videoClipSharingAvailable.value = false
            if (isSendingVideoClipSharing())
                videoClipSharingSending.value = false
        }
    }

    /**
     * Event data of another type is skipped without logging. The renderer is built only for the
     * first start. An empty index falls back to the event id, so index "" and id "abc" give the
     * group "whiteboard_abc". With limitMaxWhiteboardShapes the limit is
     * MAX_PRIMITIVE_SHAPES_LIMITED; otherwise it is the event's value.
     */
    private fun handleStartWhiteboardEvent(event: LiveEvent) {
        log.debug("Started whiteboard sharing session")
        (event.eventData as? WhiteboardStartEventData)?.let { eventData ->
            if (whiteboardRenderer == null) {
                whiteboardIndex = eventData.index.ifEmpty { event.id }
                whiteboardRenderer = WhiteboardRendererImpl(eventData.height, eventData.width,
                        "whiteboard_$whiteboardIndex",
                        if (limitMaxWhiteboardShapes) MAX_PRIMITIVE_SHAPES_LIMITED else eventData.maxPrimitiveShapes,
                        liveAttendeeId)
            }

            coroutineScope.launch(Main) {
                // whiteboardInitiatedByMe decides in stopSession whether leaving also stops the
                // whiteboard.
                whiteboardInitiatedByMe = event.from == liveAttendeeId
                whiteboardActive.value = true
                whiteboardFrame.value = whiteboardRenderer!!.bitmap
            }
        }
    }

    /**
     * The renderer and its shapes are kept; only the observable whiteboard state is reset.
     */
    private fun handleEndWhiteboardEvent() {
        log.debug("Ended whiteboard sharing session")
        coroutineScope.launch(Main) {
            whiteboardActive.value = false
            whiteboardReceiving.value = false
            whiteboardFrame.value = null
            whiteboardInitiatedByMe = false
        }
    }

    /**
     * Each shape handler below uses the same pattern: event data of the wrong type is logged with
     * the event id and type and then skipped.
     */
    private fun handleStartDrawShapeProgress(liveEvent: LiveEvent) {
        (liveEvent.eventData as? ShapeEventData)?.let {
            whiteboardRenderer!!.startDrawShapeProgress(it)
        } ?: log.warn(
                "Skipping whiteboard event without valid eventData. EventId: {} EventType: {}",
                liveEvent.id,
                liveEvent.type)
    }

    /**
     * Covers drawn lines, circles and text. The renderer inserts the event data and the new bitmap
     * is posted from the live-event loop.
     */
    private fun handleShape(liveEvent: LiveEvent) {
        (liveEvent.eventData as? ShapeEventData)?.let {
            val whiteboardRenderer = whiteboardRenderer!!
            whiteboardRenderer.insertShape(it)
            whiteboardFrame.postValue(whiteboardRenderer.bitmap)
        } ?: log.warn(
                "Skipping whiteboard event without valid eventData. EventId: {} EventType: {}",
                liveEvent.id,
                liveEvent.type)
    }

    private fun handleMoveShape(liveEvent: LiveEvent) {
        (liveEvent.eventData as? MoveShapeEventData)?.let {
            val whiteboardRenderer = whiteboardRenderer!!
            whiteboardRenderer.moveShape(it)
            whiteboardFrame.postValue(whiteboardRenderer.bitmap)
        } ?: log.warn(
                "Skipping whiteboard event without valid eventData. EventId: {} EventType: {}",
                liveEvent.id,
                liveEvent.type)
    }

    /**
     * After a delete the capacity flag is recomputed with a strict comparison. For example, 100
     * current with a maximum of 100 posts false.
     */
    private fun handleDeleteShape(liveEvent: LiveEvent) {
        (liveEvent.eventData as? DeleteShapeEventData)?.let {
            val whiteboardRenderer = whiteboardRenderer!!
            whiteboardRenderer.removeShape(it)
            whiteboardFrame.postValue(whiteboardRenderer.bitmap)
            whiteboardAtMaxCapacity.postValue(whiteboardRenderer.currentPrimitiveShapes > whiteboardRenderer.maxPrimitiveShapes)
        } ?: log.warn(
                "Skipping whiteboard event without valid eventData. EventId: {} EventType: {}",
                liveEvent.id,
                liveEvent.type)
    }

    /**
     * Clearing empties the renderer and posts its bitmap but leaves the at-capacity flag
     * unchanged.
     */
    private fun handleClearWhiteboard(liveEvent: LiveEvent) {
        (liveEvent.eventData as? ClearWhiteboardEventData)?.let {
            val whiteboardRenderer = whiteboardRenderer!!
            whiteboardRenderer.cleanWhiteboard()
            whiteboardFrame.postValue(whiteboardRenderer.bitmap)
        } ?: log.warn(
                "Skipping whiteboard event without valid eventData. EventId: {} EventType: {}",
                liveEvent.id,
                liveEvent.type)
    }

}

/**
 * Sessions are created lazily through the factory lambda once a WCS URL is known; the same scope
 * runs the sessions and the sharing's own coroutines.
 */
fun createWcsSharing(userAgent: String,
                     networkStatusMonitor: NetworkStatusMonitor,
                     coroutineScope: CoroutineScope,
                     screenRotationNotifier: ScreenRotationNotifier,
                     displayMetrics: DisplayMetrics,
                     cursorBitmap: Bitmap,
                     limitMaxWhiteboardShapes: Boolean): ScreenSharing {
    // Every session shares the given scope, user agent and network monitor. The encoder dispatcher
    // and compositor factory stay at their defaults.
    return WcsScreenSharing(
        sessionFactory = { wcsUrl -> createWcsSession(wcsUrl, userAgent, networkStatusMonitor, coroutineScope) },
        coroutineScope = coroutineScope,
        screenRotationNotifier = screenRotationNotifier,
        displayMetrics = displayMetrics,
        cursorBitmap = cursorBitmap,
        limitMaxWhiteboardShapes = limitMaxWhiteboardShapes
    )
}
