/*
 * Runs the media-server client against a MockWebServer that plays the peer: its dispatcher answers
 * the tenant's resource list with links back to itself, upgrades /ws to a websocket and holds the
 * first call creation until the test releases it. The test sees the client through three queues:
 * the peer's socket, the texts the client sends on it and the listener calls recorded as strings.
 * Each step sends or calls something, then waits up to ten seconds for the matching request, text
 * or event.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.AvailableNetwork
import com.jaltatia.android.spaces.mpaas.api.AudioChannel
import com.jaltatia.android.spaces.mpaas.api.CallAction
import com.jaltatia.android.spaces.mpaas.api.CallActionType
import com.jaltatia.android.spaces.mpaas.api.CallPreferences
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus
import com.jaltatia.android.spaces.mpaas.api.ResourceConnectedNotification
import com.jaltatia.android.spaces.mpaas.api.TranscriptionEvent
import com.jaltatia.android.spaces.utilities.HttpLogLevel
import com.jaltatia.android.spaces.utilities.HttpLogger
import com.jaltatia.android.spaces.utilities.VideoOrientation
import com.squareup.moshi.Moshi
import java.net.CookieManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The media-server client against a loopback MPaaS peer: the session activates its call service,
 * subscribes to events and keeps itself alive, a call is created, updated and ended, and the
 * notifications that the peer pushes over the websocket reach the listeners.
 */
@RunWith(RobolectricTestRunner::class)
class MpaasSessionTest {

    private val server = MockWebServer()
    /**
     * The peer's side of the websocket, handed over once it opens so the test can push
     * notifications.
     */
    private val peerSocket = LinkedBlockingQueue<WebSocket>()
    private val fromClient = LinkedBlockingQueue<String>()
    /**
     * Each listener call the test asserts on, as a string, in the order it arrived.
     */
    private val events = LinkedBlockingQueue<String>()
    /**
     * These two hold the first /calls request: the peer counts down the first and then waits on
     * the second, up to ten seconds, before it answers.
     */
    private val callsAsked = CountDownLatch(1)
    private val callsAnswered = CountDownLatch(1)

    private fun url(path: String) = server.url(path).toString()

    private val peer = object : Dispatcher() {
        // Every link in the resource list points back at this server, with the websocket link
        // switched to the ws scheme, so each later request the client makes lands in this
        // dispatcher.
        override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
            "/csa/resources/tenants/t1" -> MockResponse().setBody("""{"clientId":"c",
                "resources":[{"name":"calls","serviceReference":{"href":"${url("/calls")}"}},
                  {"name":"services","serviceReference":{"href":"${url("/services")}"}},
                  {"name":"mpaasevents","serviceReference":{"href":"${url("/events")}"}}],
                "clientManagement":{"refreshClient":{"href":"${url("/keepalive")}"},
                  "terminateClient":{"href":"${url("/client")}"},"timeout":1},
                "sessionManagement":{"href":"${url("/session")}"},
                "notificationService":{"websocket":{"href":"${url("/ws").replace("http", "ws")}"}}}""")
            "/ws" -> MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    peerSocket.add(webSocket)
                    // Sent on open, as the first message the client gets on the socket.
                    webSocket.send("""{"discovery":{"version":"1","pingDelay":30,"pingTimeout":15}}""")
                }
                override fun onMessage(webSocket: WebSocket, text: String) {
                    fromClient.add(text)
                }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    // Answers the client's close so that the closing handshake completes.
                    webSocket.close(code, null)
                }
            })
            "/calls" -> {
                // the first creation is answered only once the test has given it up
                if (callsAsked.count > 0) {
                    // Only the first request sees a count above zero, so later ones are answered
                    // at once.
                    callsAsked.countDown()
                    callsAnswered.await(10, TimeUnit.SECONDS)
                }
                MockResponse().setBody("""{"callId":"call1","href":"${url("/calls/call1")}"}""")
            }
            else -> MockResponse()
        }
    }

    /**
     * Requests to other paths are taken and dropped, so callers must ask for paths in the order
     * the client sends them, or the wanted request may already have been thrown away.
     */
    private fun takeRequest(path: String): RecordedRequest {
        while (true) {
            val request = server.takeRequest(10, TimeUnit.SECONDS) ?: error("no request to $path")
            if (request.path == path) return request
        }
    }

    /**
     * Texts without the part are dropped, as in takeRequest.
     */
    private fun takeFromClient(part: String): String {
        while (true) {
            val text = fromClient.poll(10, TimeUnit.SECONDS) ?: error("no websocket message with $part")
            if (part in text) return text
        }
    }

    /**
     * messageData is a JSON string that holds the action, so the data is quoted and escaped rather
     * than embedded; the resource names s1, the session id the test uses.
     */
    private fun notification(type: String, data: String) =
        """{"notification":{"application":"CSA","service":"telephony","version":"1","resource":"${url("/sessions/s1/calls")}",
            "contents":{"callId":"call1","messageType":"$type","messageDataType":"application/vnd.jaltatia.csa.callaction.v1+json",
            "messageData":${org.json.JSONObject.quote(data)}}}}"""

    /**
     * Only the calls the test asserts on are recorded; the rest do nothing.
     */
    private val sessionListener = object : MpaasSessionListener {
        override fun onSubscribed() { events.add("subscribed") }
        override fun onMpaasNetworkStatus(status: MpaasNetworkStatus) {}
        override fun onResourceConnectedEvent(notification: ResourceConnectedNotification) {}
        override fun onError(error: MpaasError) { events.add("session error $error") }
        override fun onMpaasTranscriptionResults(transcriptionResults: List<TranscriptionEvent>) {}
    }

    /**
     * Records the call events as strings; the ICE server URLs are part of the media-request entry.
     */
    private val callListener = object : MpaasCallListener {
        override fun onCreateMediaRequest(request: MediaOfferRequest) { events.add("media request ${request.getIceServerUrls()}") }
        override fun onSdpOfferRequested(action: CallActionType, request: MediaOfferRequest?, iceNeeded: Boolean) {}
        override fun onSdpRenegotiationStarted() {}
        override fun onCallEstablished() { events.add("established") }
        override fun onCallEnded() { events.add("ended") }
        override fun onNotificationSdpReply(action: CallActionType, sdp: String) { events.add("answer $sdp") }
        override fun onError(error: MpaasError) { events.add("call error $error") }
        override fun onSendResolutionsAvailable(resolutions: Set<SendVideoResolution>) {}
        override fun onPreferredSendResolutionUpdated(resolution: Resolution) {}
        override fun onMpaasActiveSpeaker(sessionIds: List<String>) {}
        override fun onWebCollab(wcsUrl: String) {}
    }

    /**
     * The receive resolution here is what the client later sends in updatecallproperties.
     */
    private val clientState = object : MpaasClientState {
        override val preferredReceiveResolutionString = "640x360"
        override val videoAllowed = true
        override val videoDirection = ChannelDirection.SEND_RECEIVE
        override val localVideoBlocked = false
        override val displayOrientation = VideoOrientation.LANDSCAPE
    }

    /**
     * Returns null after ten seconds, which makes the next assertEquals fail instead of hanging.
     */
    private fun nextEvent() = events.poll(10, TimeUnit.SECONDS)

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun sessionCreatesUpdatesAndEndsACallAndReadsNotifications() = runBlocking {
        server.dispatcher = peer
        server.start()
        // AvailableNetwork reports a connection at all times, so the client never waits for one.
        val factory = MpaasApiFactoryImpl(CookieManager(), AvailableNetwork, OkHttpClient(), Moshi.Builder().build(),
            HttpLogger("MPaaS API", HttpLogLevel.NONE))
        val service = factory.createMpaasService(url("/csa/resources/tenants/t1"), "agent", "token1")
        // The resource list is fetched from the tenant URL, and its links decide every later
        // request.
        val resources = service.getResources(server.url("/csa/resources/tenants/t1"))
        // A supervisor job on IO, so one failing child does not cancel the session's other work.
        val session = MpaasSession(sessionListener, service, "s1", "agent", false, "token1", factory, resources,
            CoroutineScope(SupervisorJob() + Dispatchers.IO))

        session.start()
        // Activation of the call service comes first, then the event subscription naming the
        // session, then a subscribe message on the socket.
        assertTrue(takeRequest("/services").body.readUtf8().contains("\"ACTIVATE\""))
        assertTrue(takeRequest("/events").body.readUtf8().contains("\"s1\""))
        takeFromClient("\"subscribe\"")
        val socket = peerSocket.poll(10, TimeUnit.SECONDS)!!
        // The peer confirms the subscription, which the listener reports as subscribed.
        socket.send("""{"subscribed":{"requestId":"r","results":{"successful":[{"resource":"x"}]},"version":"1"}}""")
        assertEquals("subscribed", nextEvent())
        // The keepalive carries the session token as a bearer header.
        assertEquals("Bearer token1", takeRequest("/keepalive").getHeader("Authorization"))

        val mediaRequest = notification("createMediaRequest", """{"action":"INITIAL_MEDIA","actionDetails":{"turnData":{"sessionId":"u",
            "accessToken":"p","expiryTime":60,"turnAddressDetails":{"turnAddress":"turn.example",
            "turnTypesPriorities":[{"turnAddress":"turn.example","transportType":"tls","port":443}]}}}}""")
        // a call given up while the server is still creating it leaves the session reading later notifications
        val givenUpListener = object : MpaasCallListener by callListener {
            override fun onCreateMediaRequest(request: MediaOfferRequest) { events.add("media request of the given-up call") }
            override fun onError(error: MpaasError) {}
        }
        val givenUp = launch(Dispatchers.IO) { session.createMpaasCall(clientState, givenUpListener, "conf0", "audio0", "video0") }
        // The server is now holding the creation request, so the cancel below lands while the call
        // is still being created.
        assertTrue(callsAsked.await(10, TimeUnit.SECONDS))
        givenUp.cancelAndJoin()
        // Released only after the cancel has finished, so the reply reaches a call that no longer
        // waits for it.
        callsAnswered.countDown()
        socket.send(mediaRequest)
        // The given-up call's listener is the one that receives the media request.
        assertEquals("media request of the given-up call", nextEvent())

        val call = session.createMpaasCall(clientState, callListener, "conf1", "audio0", "video0")
        // The first /calls request still queued is the given-up call's; both carry the session id.
        assertTrue(takeRequest("/calls").body.readUtf8().contains("\"s1\""))
        socket.send(mediaRequest)
        // The TURN entry with transport tls on port 443 becomes the ICE URL
        // turns:turn.example:443?transport=tcp.
        assertEquals("media request [turns:turn.example:443?transport=tcp]", nextEvent())

        call.sendInitialOfferSdp("v=0 offer")
        // The offer SDP goes back on the websocket inside createMediaResponse, not over HTTP.
        assertTrue(takeFromClient("createMediaResponse").contains("v=0 offer"))
        socket.send(notification("callEstablished", """{"actionDetails":{}}"""))
        assertEquals("established", nextEvent())
        // Once established, the client sends the preferred receive resolution from clientState.
        assertTrue(takeFromClient("updatecallproperties").contains("640x360"))

        call.end()
        // Ending posts an END action to the call's own link from the creation reply.
        assertTrue(takeRequest("/calls/call1").body.readUtf8().contains("\"END\""))
        socket.send(notification("callEnded", "{}"))
        assertEquals("ended", nextEvent())
        session.stop()
        // Stopping the session deletes the client through its terminateClient link.
        assertEquals("DELETE", takeRequest("/client").method)
    }

    /**
     * Calls the service directly with account, tenant, user and client ids and checks each
     * request's path; server.takeRequest is used as is, so the request checked must be the next
     * one the server got.
     */
    @Test
    fun idBasedRequestsPutTheUserIntoTheirPath() = runBlocking {
        server.dispatcher = peer
        server.start()
        val service = MpaasApiFactoryImpl(CookieManager(), AvailableNetwork, OkHttpClient(), Moshi.Builder().build(),
            HttpLogger("MPaaS API", HttpLogLevel.NONE)).createMpaasService(url("/csa/resources/tenants/t1"), "agent", "token1")
        val client = "/csa/a1/resources/tenants/t1/users/u1/clients/c1"

        service.terminateClient("a1", "t1", "u1", "c1")
        assertEquals(client, server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // the peer answers with no body, so only the request is of interest here
        runCatching { service.createCall("a1", "t1", "u1", "c1", CallPreferences("s1", "agent", false, AudioChannel("audio0"))) }
        assertEquals("$client/calls", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // The call's path puts the call id under the client's calls.
        service.updateCall("a1", "t1", "u1", "c1", "call1", CallAction(CallActionType.END))
        assertEquals("$client/calls/call1", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
    }
}
