/*
 * Each test adds users and spaces to an in-process backend, then builds one Party per user. A
 * Party is a client stack wired by hand: Retrofit service, websocket, login session, calling layer
 * and call manager. Collaborators the test doesn't watch are reflective proxies. Work crosses
 * sockets and threads, so every step is followed by waitFor, which polls a condition while
 * draining the Robolectric main looper. tearDown stops the backend and clears WorkManager's static
 * instance, which the next test instance initialises again.
 */
package com.jaltatia.spaces.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.android.spaces.AvailableNetwork
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SelfMember
import com.jaltatia.spaces.api.SpacesApiWebSocketImpl
import com.jaltatia.spaces.api.SpacesCallingImpl
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.model.ConferenceStartOptions
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.IncomingAuraCall
import com.jaltatia.spaces.conference.model.MpaasConference
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSessionImpl
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPI_MembersInjector
import io.zang.spaces.api.LoganEndpoints_Factory
import io.zang.spaces.util.NetworkStatusListener
import io.zang.spaces.util.NetworkStatusMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Calls and meeting moderation between users, each with a session on the backend's socket and the
 * app's CallManagerImpl and SpacesCallingImpl: offer, answer and hang-up, an offer declined, an offer
 * answered busy while another call rings, and a moderator's mute-all in the others' conferences.
 */
@RunWith(RobolectricTestRunner::class)
class SpacesCallTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test starts its own backend here, and
     * tearDown stops it.
     */
    private val backend = SpacesBackend().start()
    private val endpoints = LoganEndpoints_Factory.newInstance(app)

    /** A stand-in for a collaborator the test doesn't watch: [answer] by member name, else a default. */
    private inline fun <reified T> fake(calls: MutableList<String>? = null, crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls?.add(method.name)
            // A null from answer falls back to a default for the return type. Only boolean, int
            // and long returns get false, 0 or 0L, because a proxy that returns null for a
            // primitive return type fails on unboxing. Every other type gets null. The method name
            // is recorded before answering.
            answer(method.name) ?: when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        } as T

    /**
     * Reports the network as always up and the device as awake and interactive, and ignores
     * listeners, so connectivity never holds the socket back.
     */
    private val network = object : NetworkStatusMonitor {
        override fun getNetworkAvailable() = true
        override fun isDeviceIdle() = false
        override fun isDeviceInteractive() = true
        override fun addListener(listener: NetworkStatusListener) {}
        override fun removeListener(listener: NetworkStatusListener) {}
    }

    private val foreground = object : LifecycleOwner {
        // createUnsafe skips LifecycleRegistry's main-thread checks, so the state can be set from
        // the test thread. RESUMED makes the app look foregrounded to every socket that gets this
        // lifecycle.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    init {
        // Must run before any Party is built, because each session takes
        // WorkManager.getInstance(app).
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    /** One user's app: a session with its websocket, the calling layer and the call manager. */
    private inner class Party(token: String, name: String) {
        /**
         * Each party's REST calls carry its own bearer token. The same client is later passed to
         * the login session.
         */
        private val client = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client)
            .build().create(SpacesService::class.java)
        /**
         * The authenticator holds the same token that the REST client sends, and the socket below
         * authenticates through it.
         */
        private val auth = GuestUserAuthenticator(service, name).apply { guestToken = token }
        /**
         * A getter, so it reads the socket each time; declaring it above socket is harmless
         * because it is only read after construction.
         */
        val online get() = socket.isConnected()
        private val socket = SpacesApiWebSocketImpl(network, auth, endpoints, fake(), OkHttpClient(), Dispatchers.IO,
            foreground.lifecycle)
        /**
         * Answers only the login session and its user's identity. The lambda reads session when a
         * method is called, so the proxy can exist before session is assigned. A call made before
         * then would find session still null.
         */
        private val users: CurrentUserManager = fake { name ->
            when (name) {
                "getLoginSession" -> session
                "getUserIdentity" -> session.userInfo.identity
                else -> null
            }
        }
        /**
         * No dependency graph exists here, so the CurrentUserManager is set through LoganAPI's
         * members injector.
         */
        private val api = LoganAPI().also { LoganAPI_MembersInjector.injectCurrentUserManager(it, users) }
        /**
         * Construction blocks until the backend returns the user's info over REST. The message
         * processor gets the party's name.
         */
        val session = LoginSessionImpl(runBlocking { service.getMyUserInfo() }, auth, {}, api, service, fake(),
            socket, endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app, FileUploader(OkHttpClient()),
            WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, name), client)
        private val calling = SpacesCallingImpl(users, GlobalScope)
        /**
         * The call manager and the calling layer share the same users proxy. Each lambda returns a
         * fresh proxy every time it is invoked.
         */
        val calls = CallManagerImpl(users, fake(), calling, NullTelecomManagerFacade(), fake(),
            { fake() }, { fake() }, { fake() }, { fake() }, GlobalScope)

        /** The conference that a call starts in: its space, and the user in it. */
        fun conferenceIn(spaceId: String, calls: MutableList<String>? = null): Conference {
            // The space proxy answers its identity and summary with the space id; every other
            // member gets the default.
            val space = fake<com.jaltatia.spaces.api.Space> { if (it == "getIdentity") spaceId else if (it == "getSummary") spaceId else null }
            val self = SelfMember(session.userInfo, "member")
            // The conference proxy records every method called on it into calls, which the first
            // test checks for onOutgoingCallAnswered.
            return fake(calls) { if (it == "getSpace") space else if (it == "getCurrentUser") self else null }
        }

        init {
            // The call manager registers for events and the calling layer gets the session, and
            // the session becomes a socket listener, before the socket connects, so they are in
            // place when messages start to arrive.
            calls.registerForEvents()
            runBlocking { calling.onLoginSessionStarted(session) }
            socket.addListener(session)
            socket.connectSocket()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun resultOf(call: OutgoingCall): CallOfferResult {
        // getCompleted throws unless the deferred has completed, so the wait must come first. It
        // is experimental coroutine API, hence the opt-in.
        waitFor("the offer's result") { call.callOfferResult.isCompleted }
        return call.callOfferResult.getCompleted()
    }

    /** Waits for [condition], running what the app posts to the main thread meanwhile. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Ten-second deadline. The condition is checked before the first drain, so one that
        // already holds returns at once. The 20 ms sleep gives the OkHttp and IO threads time
        // between polls.
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            ShadowLooper.idleMainLooper()
            if (System.currentTimeMillis() > until) throw AssertionError("no $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun offerAnswerHangUpThenDecline() = runBlocking {
        // The tokens given here must match those the Party objects send, or the backend won't know
        // the clients.
        val space = backend.addDirectSpace(backend.addUser("ann@example.com", "Ann", token = "token-ann"),
            backend.addUser("bob@example.com", "Bob", token = "token-bob"))
        val ann = Party("token-ann", "Ann")
        val bob = Party("token-bob", "Bob")
        // Both sockets must be up before the offer, or Bob's app gets no ring.
        waitFor("sockets") { ann.online && bob.online }
        val conferenceCalls = mutableListOf<String>()
        val conference = ann.conferenceIn(space.id, conferenceCalls)
        val callee = listOf(Callee(bob.session.userInfo.identity, null))

        // Ann calls; Bob's phone rings with the call Ann's offer got from the backend
        val outgoing = ann.calls.startOutgoingSpacesCall(conference, callee) as OutgoingCall
        waitFor("Bob's incoming call") { bob.calls.getIncomingCallInSpace(space.id) != null }
        // The call id comes from the backend's reply to the offer and may arrive after Bob's ring,
        // so callId is read only once hasCallId is true.
        waitFor("the offer's call id") { outgoing.hasCallId }
        val callId = outgoing.callId
        assertEquals(callId, bob.calls.getIncomingCallInSpace(space.id)!!.callId)

        // Bob answers: Ann's offer is answered and her conference hears of it
        bob.calls.acceptIncomingCall(callId)
        // Blocks until the offer's deferred completes, then checks that it ended answered.
        assertEquals(CallAnswered, resultOf(outgoing))
        assertTrue("onOutgoingCallAnswered" in conferenceCalls)

        // Ann hangs up: Bob's call ends
        waitFor("the call to be established") { outgoing.established }
        outgoing.onCallEndedLocally()
        waitFor("Bob's call to end") { bob.calls.getIncomingCallInSpace(space.id) == null }
        // Once Bob's call has ended, Ann's manager no longer holds a call for the space.
        assertNull(ann.calls.callBySpaceId(space.id))

        // A second offer that Bob declines ends Ann's call as declined
        val second = ann.calls.startOutgoingSpacesCall(conference, callee) as OutgoingCall
        waitFor("Bob's second incoming call") { bob.calls.getIncomingCallInSpace(space.id) != null }
        bob.calls.declineIncomingCall(bob.calls.getIncomingCallInSpace(space.id)!!.callId)
        assertEquals(CallDeclined, resultOf(second))
        // Ann's manager drops the declined call, though not necessarily in the same step as the
        // result.
        waitFor("Ann's call to end") { ann.calls.callBySpaceId(space.id) == null }
    }

    @Test
    fun aSecondOfferWhileOneRingsIsAnsweredBusy() = runBlocking {
        val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
        val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val carol = backend.addUser("carol@example.com", "Carol", token = "token-carol")
        val annAndBob = backend.addDirectSpace(ann, bob)
        val carolAndBob = backend.addDirectSpace(carol, bob)
        val annsApp = Party("token-ann", "Ann")
        val bobsApp = Party("token-bob", "Bob")
        val carolsApp = Party("token-carol", "Carol")
        waitFor("sockets") { annsApp.online && bobsApp.online && carolsApp.online }

        // The result isn't kept; this call only has to be ringing at Bob's when Carol's offer
        // arrives.
        annsApp.calls.startOutgoingSpacesCall(annsApp.conferenceIn(annAndBob.id), listOf(Callee(bob.id, null)))
        waitFor("Bob's incoming call") { bobsApp.calls.getIncomingCallInSpace(annAndBob.id) != null }
        val carolsCall = carolsApp.calls.startOutgoingSpacesCall(carolsApp.conferenceIn(carolAndBob.id),
            listOf(Callee(bob.id, null))) as OutgoingCall

        // Carol's offer is answered busy, and Bob's app shows no incoming call in Carol's space.
        assertEquals(CallBusy, resultOf(carolsCall))
        assertNull(bobsApp.calls.getIncomingCallInSpace(carolAndBob.id))
    }

    /**
     * The moderator's mute-all reaches the others' conferences as a server event: a member is muted,
     * or, where the space makes members ask to unmute, muted with the hand lowered.
     */
    @Test
    fun muteAllFromTheModeratorMutesTheOthers() = runBlocking {
        val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
        val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
        val open = backend.addSpace("Open", ann, bob to "member")
        // Only this space turns on denyAttendeesUnMute in its meeting options, which is why it
        // expects HAND_LOWERED rather than MUTED.
        val strict = backend.addSpace("Strict", ann, bob to "member").apply {
            settings.put("meetingOptions", JSONObject().put("denyAttendeesUnMute", true))
        }
        val annsApp = Party("token-ann", "Ann")
        val bobsApp = Party("token-bob", "Bob")
        waitFor("sockets") { annsApp.online && bobsApp.online }

        // Runs the same two parties through each space in turn, with a new conference for Bob each
        // time.
        for ((space, expected) in listOf(open to ConferenceMuteState.MUTED, strict to ConferenceMuteState.HAND_LOWERED)) {
            // The cast throws ClassCastException if the fetch doesn't succeed.
            val bobsSpace = (bobsApp.session.fetchSpace(space.id) as GetSpaceSuccess).space
            // an Aura call's conference waits for its call to bring the media, so no media starts here
            val conference = MpaasConference(app, fake(), fake(), { _, _, _, _, _, _ -> fake() }, fake(), fake(), fake(),
                fake(), ConferenceStartOptions(false, false, EnterMeetingOptions(IncomingAuraCall("call"))),
                bobsApp.session, bobsSpace, fake(), AvailableNetwork, GlobalScope, fake(), fake(), false, false, LoganAPI())
            conference.start()
            // Bob's conference starts unmuted, so a muted state later can only come from Ann's
            // mute-all.
            assertEquals(ConferenceMuteState.UNMUTED, conference.muteState.value)

            // Bootstrapping the meeting gives the backend store an activeMeetingId for the space,
            // which the mute-all request reads with !!.
            annsApp.service.bootstrapMpaasConference(space.id, "")
            // execute() sends the request synchronously, so the backend has the mute-all before
            // the wait starts.
            annsApp.service.muteAll(space.id, backend.store.spaces[space.id]!!.activeMeetingId!!, null).execute()
            waitFor("Bob's conference ${space.title} to be $expected") { conference.muteState.value == expected }
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        // WorkManager keeps its instance in statics; the next test sets up its own.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }
}
