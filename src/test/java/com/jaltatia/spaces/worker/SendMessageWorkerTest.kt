/*
 * Wires the message-sending path by hand against a local SpacesBackend: a Retrofit SpacesService
 * and a web socket both act as the same user, a LoginSessionImpl listens on that socket, and
 * WorkManager is initialised with a SpacesWorkerFactory whose SendMessageWorker factory passes in
 * a shared user manager. The test stores an outgoing message, enqueues its work request and polls
 * its WorkInfo until it finishes or 30 seconds pass, expecting success, the text at the backend
 * and the outgoing row gone. WorkManager's static instances are cleared afterwards so another test
 * can initialise it again.
 */
package com.jaltatia.spaces.worker

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.android.spaces.AvailableNetwork
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesApiWebSocketImpl
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.db.space.SendMessageContentEntity
import com.jaltatia.spaces.db.space.buildSpacesDatabase
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSessionImpl
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import com.jaltatia.spaces.worker.sendmessageworker.SendMessageWorker
import com.jaltatia.spaces.worker.sendmessageworker.createSendMessageWorkRequest
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPI_MembersInjector
import io.zang.spaces.api.LoganEndpoints_Factory
import io.zang.spaces.util.NetworkStatusListener
import io.zang.spaces.util.NetworkStatusMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Sending a chat message: the queued message's work runs through SpacesWorkerFactory and
 * SendMessageWorker, goes out on the socket (WebsocketMessageSender), is stored at the backend and,
 * confirmed by its echo, leaves the outgoing queue.
 */
@RunWith(RobolectricTestRunner::class)
class SendMessageWorkerTest {

    /**
     * Builds an interface proxy whose calls are answered by method name; when answer gives null,
     * methods returning primitive boolean get false, since a null there would throw, and every
     * other method gets null.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Test
    fun queuedMessageGoesOutThroughTheSocketAndIsConfirmed() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val team = backend.addSpace("Team", ann)
            // Every REST request carries the user's bearer token, so the backend attributes each
            // call to the user created above.
            val client = OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer token-ann").build())
            }.build()
            // The same endpoints give the Retrofit base URL and go to the socket and the session,
            // so REST and socket traffic use one set of addresses.
            val endpoints = LoganEndpoints_Factory.newInstance(app)
            val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
                .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
                .create(SpacesService::class.java)
            // guestToken is set by hand to the same token the REST client sends, so the socket
            // authenticates as the same user.
            val auth = GuestUserAuthenticator(service, "Ann").apply { guestToken = "token-ann" }
            // Reports the network as available and the device awake and interactive; listener
            // registration does nothing, so no status change is ever delivered.
            val network = object : NetworkStatusMonitor {
                override fun getNetworkAvailable() = true
                override fun isDeviceIdle() = false
                override fun isDeviceInteractive() = true
                override fun addListener(listener: NetworkStatusListener) {}
                override fun removeListener(listener: NetworkStatusListener) {}
            }
            // A lifecycle fixed at RESUMED and handed to the socket; createUnsafe skips
            // LifecycleRegistry's main-thread check.
            val foreground = object : LifecycleOwner {
                override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            }
            val socket = SpacesApiWebSocketImpl(network, auth, endpoints, fake(), OkHttpClient(), Dispatchers.IO, foreground.lifecycle)
            val database = app.buildSpacesDatabase()
            // lateinit because the user manager below must hand out the session before it is
            // built; a getLoginSession call before the assignment further down throws
            // UninitializedPropertyAccessException.
            lateinit var session: LoginSessionImpl
            // Answers the session, the user's id and the database by method name; other methods
            // get null, or false when they return boolean.
            val users = fake<CurrentUserManager> {
                when (it) { "getLoginSession" -> session; "getUserIdentity" -> ann.id; "getSpacesDatabase" -> database; else -> null }
            }
            // LoganAPI takes its user manager by field injection, so it is set through the
            // generated injector.
            val api = LoganAPI().also { LoganAPI_MembersInjector.injectCurrentUserManager(it, users) }
            // Builds each SendMessageWorker with the uploader and sender the factory supplies plus
            // this test's user manager and the main dispatcher; the constructor takes
            // messageSender before attachmentsUploader, the reverse of create's order.
            val sendMessageWorkers = object : SendMessageWorker.Factory {
                override fun create(appContext: android.content.Context, params: androidx.work.WorkerParameters,
                                    attachmentsUploader: com.jaltatia.spaces.worker.sendmessageworker.AttachmentsUploader,
                                    messageSender: com.jaltatia.spaces.worker.sendmessageworker.MessageSender) =
                    SendMessageWorker(appContext, params, messageSender, attachmentsUploader, users, AvailableNetwork,
                        fake(), fake(), WorkManager.getInstance(app), Dispatchers.Main)
            }
            // The factory WorkManager uses for every worker it creates; WorkManager.initialize can
            // succeed only once while an instance exists, which is why the finally block clears
            // the static instances.
            val factory = SpacesWorkerFactory(sendMessageWorkers, fake(), PreferenceManager.getDefaultSharedPreferences(app),
                api, AvailableNetwork, users, fake(), fake())
            // Names the current process as WorkManager's default process.
            WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(factory)
                .setDefaultProcessName(Application.getProcessName()).build())
            // The session gets the user info fetched through the token-carrying service, the same
            // authenticator, socket and endpoints, and the shared WorkManager; the empty lambda
            // and the proxy fill parameters this path doesn't use.
            session = LoginSessionImpl(service.getMyUserInfo(), auth, {}, api, service, fake(), socket, endpoints,
                WorkManager.getInstance(app), LoginType.PRIMARY, app, FileUploader(OkHttpClient()),
                WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, "Ann"), client)
            // The space is fetched and the session registered as socket listener before
            // connecting, so socket events arrive at a session that already holds the space.
            session.fetchSpace(team.id)
            socket.addListener(session)
            socket.connectSocket()

            // The work request carries only the id m1 with the space, so the message is stored,
            // off the main thread, before its work is queued; the three empty lists add nothing
            // else to it.
            withContext(Dispatchers.IO) {
                database.insertOutgoingMessageEntity(
                    SendMessageContentEntity("m1", team.id, "chat", OffsetDateTime.now(), bodyText = "hello team"),
                    emptyList(), emptyList(), emptyList())
            }
            val request = createSendMessageWorkRequest("m1", team.id, "Team", LoginType.PRIMARY)
            WorkManager.getInstance(app).enqueue(request)

            // Current state of the work, or null while WorkManager has no info for the id; get()
            // blocks on the returned future.
            val work = { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state }
            val until = System.currentTimeMillis() + 30_000
            // Polls for up to 30 seconds, idling the main looper every 20 ms so work posted to
            // Dispatchers.Main runs; isFinished is true for SUCCEEDED, FAILED and CANCELLED, so a
            // failure ends the loop early and the assertion below reports that state.
            while (work()?.isFinished != true && System.currentTimeMillis() < until) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(WorkInfo.State.SUCCEEDED, work())
            // Exactly one message with this body at the backend, so the send was not repeated.
            assertEquals(listOf("hello team"), backend.messages(team).map { it.content.optString("bodyText") })
            // A null row means the message has left the outgoing queue.
            assertNull(withContext(Dispatchers.IO) { database.getOutgoingMessageEntity("m1") })
        } finally {
            backend.stop()
            // WorkManager.initialize throws while an instance exists; these static fields hold the
            // instances, so nulling them through reflection lets the next test initialise
            // WorkManager with its own factory.
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
