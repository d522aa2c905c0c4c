/*
 * Drives the screen-share and whiteboard client against a MockWebServer: the peer serves the live
 * viewer document, upgrades the websocket path it names and answers every client text with a
 * response that echoes its request id. Whiteboard and frame results are read from values posted to
 * the main looper, so each check goes through awaitMain, which runs that looper while it polls.
 * Two more tests stop a session while the viewer request is held, and drop the socket before a
 * reply on both WcsWebSocket classes.
 */
package com.jaltatia.android.spaces.wcs

import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.PowerManager
import android.os.Looper
import android.util.DisplayMetrics
import com.jaltatia.android.spaces.AvailableNetwork
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.utilities.ScreenRotationListener
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.android.spaces.utilities.copyOnWriteArrayListOf
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.LinesShape
import io.zang.spaces.util.NetworkStatusMonitorImpl
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The screen-share/whiteboard client against a loopback WCS peer: it fetches the live viewer, opens
 * the websocket, requests its live session, draws the whiteboard events that the peer sends, sends
 * its own drawing as a live event and composes the screen frames that the peer streams.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WcsScreenSharingTest {

    private val server = MockWebServer()
    /**
     * The peer's end of each opened socket, for the test to push events and frames.
     */
    private val peerSocket = LinkedBlockingQueue<WebSocket>()
    /**
     * Every text the client sends, in order.
     */
    private val fromClient = LinkedBlockingQueue<String>()

    private val peer = object : Dispatcher() {
        // The viewer's websocket_path, ws, is resolved under /wcs/, so the socket opens at
        // /wcs/ws.
        override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
            "/wcs/viewer/rest/live_viewer/" -> MockResponse().setBody("<live_viewer><websocket_path>ws</websocket_path></live_viewer>")
            "/wcs/ws" -> MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    peerSocket.add(webSocket)
                }
                override fun onMessage(webSocket: WebSocket, text: String) {
                    fromClient.add(text)
                    // The id is whatever follows request_id=, so it has to be the last parameter;
                    // with none, the whole text is echoed back.
                    val requestId = text.substringAfter("request_id=")
                    // A live_session request gets a session with screen sharing enabled and local
                    // attendee a1, the id the client later sends as sender_id; any other text gets
                    // a bare response.
                    webSocket.send(if (text.startsWith("live_session?")) {
                        """<response><live_session><features><feature><type>SCREEN_SHARING</type><enabled>true</enabled>
                            </feature></features><live_attendee><attendee_id>a1</attendee_id><user_name>Me</user_name>
                            </live_attendee><max_frame_width>640</max_frame_width></live_session>
                            <request_id>$requestId</request_id></response>"""
                    } else "<response><request_id>$requestId</request_id></response>")
                }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(code, null)
                }
            })
            else -> MockResponse().setResponseCode(404)
        }
    }

    /**
     * A fixed orientation; listeners are ignored.
     */
    private val rotation = object : ScreenRotationNotifier {
        override val currentOrientation = 1
        override fun addScreenRotationListener(listener: ScreenRotationListener) {}
        override fun removeScreenRotationListener(listener: ScreenRotationListener) {}
    }

    /**
     * Wraps events in one live_events batch; the test gives each batch a larger next value than
     * the one before.
     */
    private fun events(offset: Int, vararg events: String) = "<live_events next=\"$offset\">${events.joinToString("")}</live_events>"

    /**
     * Every event comes from attendee a2, not from the local a1.
     */
    private fun event(id: String, type: String, data: String) =
        """<event id="$id" from="a2" fromname="Other" type="$type" time="1" sender_id="a2">$data</event>"""

    /**
     * Each pass idles the main looper, so tasks posted to it have run before the condition is
     * read; it polls every 20 ms and throws an IllegalStateException naming what was awaited after
     * ten seconds.
     */
    private fun awaitMain(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Texts with another prefix are dropped.
     */
    private fun takeFromClient(prefix: String): String {
        while (true) {
            val text = fromClient.poll(10, TimeUnit.SECONDS) ?: error("no request $prefix")
            if (text.startsWith(prefix)) return text
        }
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun sessionDrawsWhiteboardEventsSendsDrawingAndComposesFrames() {
        server.dispatcher = peer
        server.start()
        // Cast to the concrete class to reach its frame values and shape commits.
        val sharing = createWcsSharing("agent", AvailableNetwork, CoroutineScope(SupervisorJob() + Dispatchers.IO), rotation,
            DisplayMetrics(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), false) as WcsScreenSharing

        sharing.startSession(server.url("/wcs/join?token=t1&participantId=p1&meeting_id=m1").toString())
        // The join URL's participantId becomes participant_id, and the order token, meeting_id,
        // participant_id is asserted.
        assertTrue(takeFromClient("live_session?").startsWith("live_session?token=t1&meeting_id=m1&participant_id=p1"))
        // Both flags come from the live_session reply, so they hold only after that reply has been
        // handled on the main looper.
        awaitMain("session") { sharing.screenSharingServiceOnline.value && sharing.screenSharingCanShare }

        val socket = peerSocket.poll(10, TimeUnit.SECONDS)!!
        // A 200 by 100 whiteboard, then a line, a circle and a text, all in group g.
        socket.send(events(4,
            event("wb", "StartWhiteboard", """<whiteboard index="1" width="200" height="100"/>"""),
            event("line", "DrawShape", """<lines group="g" color="16711680" width="6"><m x="10" y="50"/><l x="190" y="50"/></lines>"""),
            event("oval", "DrawCircle", """<circle group="g" fillColor="255" width="0" x0="10" y0="10" x1="40" y1="40"/>"""),
            event("text", "DrawText", """<drawText group="g" fillColor="65280" fontSize="20" text="Hi" x="150" y="5"/>""")))
        // Reads the latest whiteboard bitmap, so each call sees the current state.
        fun pixel(x: Int, y: Int) = sharing.whiteboardFrame.value!!.getPixel(x, y)
        // Counts green pixels in the box from x 150 to 190 and y 5 to 35, where the 20-point "Hi"
        // drawn at (150, 5) is expected; any count above zero is enough.
        fun greenPixels() = (150..190).sumOf { x -> (5..35).count { y -> pixel(x, y) == Color.GREEN } }
        // (100, 50) lies on the line from x 10 to 190 at y 50, and (25, 25) is the middle of the
        // circle's box from 10 to 40; the test expects red, blue and green for the three shapes.
        awaitMain("shapes") { sharing.whiteboardFrame.value != null && pixel(100, 50) == Color.RED && pixel(25, 25) == Color.BLUE && greenPixels() > 0 }

        // The line, moved with moveToY 20, is expected 20 lower at y 70; the oval is deleted by a
        // point inside it, (25, 25).
        socket.send(events(6, event("mv", "MoveSelection", """<selection group="g" id="line" moveToX="0" moveToY="20"/>"""),
            event("rm", "DeleteSelection", """<selection group="g" id="oval" selectionX="25" selectionY="25"/>""")))
        awaitMain("move and delete") { pixel(100, 50) == Color.WHITE && pixel(100, 70) == Color.RED && pixel(25, 25) == Color.WHITE }
        // Clearing the group removes the moved line and the text.
        socket.send(events(7, event("cl", "ClearDrawing", """<selection group="g"/>""")))
        awaitMain("clear") { pixel(100, 70) == Color.WHITE && greenPixels() == 0 }

        // A locally drawn line from (1, 2) to (3, 4), committed as a new shape.
        sharing.commitNewWhiteboardShape(LinesShape(alpha = 100, color = 0xFF0000, strokeWidth = 4, freeFormInProgress = false,
            coordinates = copyOnWriteArrayListOf(Coordinate(1f, 2f), Coordinate(3f, 4f)), isLocal = true))
        val drawing = takeFromClient("live_event?")
        // sender_id a1 is the attendee id from the live_session reply.
        assertTrue(drawing, drawing.contains("event_type=DrawShape") && drawing.contains("meeting_id=m1&sender_id=a1"))
        // The shape's XML travels form-encoded: %3C is <, %3D is =, %22 a quote, %2F a slash and +
        // a space, so this reads <m x="1.0" y="2.0"/><l x="3.0".
        assertTrue(drawing, drawing.contains("%3Cm+x%3D%221.0%22+y%3D%222.0%22%2F%3E%3Cl+x%3D%223.0%22"))

        // An 8×8 solid blue PNG, sent as one block of the frame.
        val block = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // A key frame 16 wide and 8 high, then one block and the end tag, each as a binary
        // message.
        socket.send(WcsScreenSharingFrameStartTag(FrameType.KEY_FRAME, 16, 8, 1L).encode())
        socket.send(WcsScreenSharingFrameBlockTag(8, 8, 8, 0, FrameImageType.PNG, block.size, 0, block.toByteString()).encode())
        socket.send(WcsScreenSharingFrameEndTag.encode())
        // A frame 16 wide shows the start tag's size was used.
        awaitMain("frame") { sharing.screenSharingFrame.value?.width == 16 }
        // (12, 4) lies in the right half of the 16-pixel-wide frame, where the block is expected.
        assertEquals(Color.BLUE, sharing.screenSharingFrame.value!!.getPixel(12, 4))
        sharing.stopSession()
    }

    @Test
    fun sessionStoppedWhileJoiningOpensNoSocket() {
        // The viewer request counts down viewerAsked, then its answer is held until viewerAnswers
        // is released, up to ten seconds.
        val viewerAsked = CountDownLatch(1)
        val viewerAnswers = CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/wcs/viewer/rest/live_viewer/") {
                    viewerAsked.countDown()
                    viewerAnswers.await(10, TimeUnit.SECONDS)
                }
                return peer.dispatch(request)
            }
        }
        server.start()
        val sharing = createWcsSharing("agent", AvailableNetwork, CoroutineScope(SupervisorJob() + Dispatchers.IO), rotation,
            DisplayMetrics(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), false) as WcsScreenSharing

        sharing.startSession(server.url("/wcs/join?token=t1&participantId=p1&meeting_id=m1").toString())
        assertTrue(viewerAsked.await(10, TimeUnit.SECONDS))
        // Stopped while the viewer request is still unanswered.
        sharing.stopSession()
        viewerAnswers.countDown()
        // No socket opens within two seconds after the viewer answer goes out.
        assertNull(peerSocket.poll(2, TimeUnit.SECONDS))
    }

    @Test
    fun requestEndsWhenTheSocketFailsBeforeItsReply() {
        server.dispatcher = object : Dispatcher() {
            // Every request is upgraded, and any text the client sends makes the peer cancel the
            // socket, so no reply ever comes.
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) = webSocket.cancel()
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(code, null)
                }
            })
        }
        server.start()
        /** True once [request], sent on the socket that the peer then drops, has ended. */
        fun ends(request: suspend () -> Any): Boolean {
            val ended = CountDownLatch(1)
            // The latch is counted down in finally, so a request that throws also counts as ended.
            CoroutineScope(Dispatchers.IO).launch { try { request() } finally { ended.countDown() } }
            return ended.await(10, TimeUnit.SECONDS)
        }
        val connected = CountDownLatch(1)
        val socket = WcsWebSocket(object : WcsApiListener {
            override fun onConnect() = connected.countDown()
            override fun onDisconnected() {}
        }, Channel(), Channel(), AvailableNetwork)
        socket.open(server.url("/wcs/ws").toString())
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        assertTrue(ends { socket.liveSessionRequest("t1", "m1", "p1") })
        socket.close()

        // the same through the socket of the meeting screen's screen sharing
        val context = RuntimeEnvironment.getApplication()
        val zangConnected = CountDownLatch(1)
        val zangSocket = io.zang.spaces.wcs.WcsWebSocket(object : io.zang.spaces.wcs.WcsApiListener {
            override fun onConnect() = zangConnected.countDown()
            override fun onLiveEvent(liveEvent: io.zang.spaces.wcs.LiveEvent) {}
            override fun onScreenSharingFrame(frameEvent: io.zang.spaces.wcs.ScreenSharingFrameEvent) {}
        }, NetworkStatusMonitorImpl(context, context.getSystemService(ConnectivityManager::class.java),
            context.getSystemService(PowerManager::class.java)))
        zangSocket.open(server.url("/wcs/ws").toString())
        assertTrue(zangConnected.await(10, TimeUnit.SECONDS))
        assertTrue(ends { zangSocket.liveSessionRequest("t1", "m1", "p1") })
        zangSocket.close()
    }
}
