package com.jaltatia.spaces.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SelfMember
import com.jaltatia.spaces.api.SpacesApiWebSocketImpl
import com.jaltatia.spaces.api.SpacesCallingImpl
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.conference.model.Conference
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Calls between users of direct spaces, each with a session on the backend's socket and the app's
 * CallManagerImpl and SpacesCallingImpl: offer, answer and hang-up, an offer declined, and an offer
 * answered busy while another call rings.
 */
@RunWith(RobolectricTestRunner::class)
class SpacesCallTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = SpacesBackend().start()
    private val endpoints = LoganEndpoints_Factory.newInstance(app)

    /** A stand-in for a collaborator the test doesn't watch: [answer] by member name, else a default. */
    private inline fun <reified T> fake(calls: MutableList<String>? = null, crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls?.add(method.name)
            answer(method.name) ?: when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        } as T

    private val network = object : NetworkStatusMonitor {
        override fun getNetworkAvailable() = true
        override fun isDeviceIdle() = false
        override fun isDeviceInteractive() = true
        override fun addListener(listener: NetworkStatusListener) {}
        override fun removeListener(listener: NetworkStatusListener) {}
    }

    private val foreground = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    init {
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    /** One user's app: a session with its websocket, the calling layer and the call manager. */
    private inner class Party(token: String, name: String) {
        private val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .build().create(SpacesService::class.java)
        private val auth = GuestUserAuthenticator(service, name).apply { guestToken = token }
        val online get() = socket.isConnected()
        private val socket = SpacesApiWebSocketImpl(network, auth, endpoints, fake(), OkHttpClient(), Dispatchers.IO,
            foreground.lifecycle)
        private val users: CurrentUserManager = fake { name ->
            when (name) {
                "getLoginSession" -> session
                "getUserIdentity" -> session.userInfo.identity
                else -> null
            }
        }
        private val api = LoganAPI().also { LoganAPI_MembersInjector.injectCurrentUserManager(it, users) }
        val session = LoginSessionImpl(runBlocking { service.getMyUserInfo() }, auth, {}, api, service, fake(),
            socket, endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app, FileUploader(OkHttpClient()),
            WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, name), OkHttpClient())
        private val calling = SpacesCallingImpl(users, GlobalScope)
        val calls = CallManagerImpl(users, fake(), calling, NullTelecomManagerFacade(), fake(),
            { fake() }, { fake() }, { fake() }, { fake() }, GlobalScope)

        /** The conference that a call starts in: its space, and the user in it. */
        fun conferenceIn(spaceId: String, calls: MutableList<String>? = null): Conference {
            val space = fake<com.jaltatia.spaces.api.Space> { if (it == "getIdentity") spaceId else if (it == "getSummary") spaceId else null }
            val self = SelfMember(session.userInfo, "member")
            return fake(calls) { if (it == "getSpace") space else if (it == "getCurrentUser") self else null }
        }

        init {
            calls.registerForEvents()
            runBlocking { calling.onLoginSessionStarted(session) }
            socket.addListener(session)
            socket.connectSocket()
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > until) throw AssertionError("no $what")
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun offerAnswerHangUpThenDecline() = runBlocking {
        val space = backend.addDirectSpace(backend.addUser("ann@example.com", "Ann", token = "token-ann"),
            backend.addUser("bob@example.com", "Bob", token = "token-bob"))
        val ann = Party("token-ann", "Ann")
        val bob = Party("token-bob", "Bob")
        waitFor("sockets") { ann.online && bob.online }
        val conferenceCalls = mutableListOf<String>()
        val conference = ann.conferenceIn(space.id, conferenceCalls)
        val callee = listOf(Callee(bob.session.userInfo.identity, null))

        // Ann calls; Bob's phone rings with the call Ann's offer got from the backend
        val outgoing = ann.calls.startOutgoingSpacesCall(conference, callee) as OutgoingCall
        waitFor("Bob's incoming call") { bob.calls.getIncomingCallInSpace(space.id) != null }
        waitFor("the offer's call id") { outgoing.hasCallId }
        val callId = outgoing.callId
        assertEquals(callId, bob.calls.getIncomingCallInSpace(space.id)!!.callId)

        // Bob answers: Ann's offer is answered and her conference hears of it
        bob.calls.acceptIncomingCall(callId)
        assertEquals(CallAnswered, withTimeout(10_000) { outgoing.callOfferResult.await() })
        assertTrue("onOutgoingCallAnswered" in conferenceCalls)

        // Ann hangs up: Bob's call ends
        waitFor("the call to be established") { outgoing.established }
        outgoing.onCallEndedLocally()
        waitFor("Bob's call to end") { bob.calls.getIncomingCallInSpace(space.id) == null }
        assertNull(ann.calls.callBySpaceId(space.id))

        // A second offer that Bob declines ends Ann's call as declined
        val second = ann.calls.startOutgoingSpacesCall(conference, callee) as OutgoingCall
        waitFor("Bob's second incoming call") { bob.calls.getIncomingCallInSpace(space.id) != null }
        bob.calls.declineIncomingCall(bob.calls.getIncomingCallInSpace(space.id)!!.callId)
        assertEquals(CallDeclined, withTimeout(10_000) { second.callOfferResult.await() })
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

        annsApp.calls.startOutgoingSpacesCall(annsApp.conferenceIn(annAndBob.id), listOf(Callee(bob.id, null)))
        waitFor("Bob's incoming call") { bobsApp.calls.getIncomingCallInSpace(annAndBob.id) != null }
        val carolsCall = carolsApp.calls.startOutgoingSpacesCall(carolsApp.conferenceIn(carolAndBob.id),
            listOf(Callee(bob.id, null))) as OutgoingCall

        assertEquals(CallBusy, withTimeout(10_000) { carolsCall.callOfferResult.await() })
        assertNull(bobsApp.calls.getIncomingCallInSpace(carolAndBob.id))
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
