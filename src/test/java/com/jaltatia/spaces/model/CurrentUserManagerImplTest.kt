package com.jaltatia.spaces.model

import android.app.NotificationManager
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import auth.SignInServer
import backend.SpacesBackend
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory
import com.jaltatia.spaces.api.SpacesService
import io.zang.spaces.util.NetworkStatusMonitorImpl
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.auth.AuthScreen
import com.jaltatia.spaces.model.auth.AuthorizationService
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec
import com.jaltatia.spaces.util.moshi
import dagger.Lazy
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPI_MembersInjector
import javax.inject.Provider
import com.jaltatia.spaces.api.json.MediaSessionData
import io.zang.spaces.api.LoganEndpoints_Factory
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Signing in: the browser's sign-in gives a code, the code a token, the token the user's session. */
@RunWith(RobolectricTestRunner::class)
class CurrentUserManagerImplTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun signInThroughTheBrowserStartsTheUsersSession() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        val signIn = SignInServer().start().attachTo(backend)
        signIn.addUser("ann@example.com", "Ann")
        WorkManager.initialize(app, Configuration.Builder().build())
        val endpoints = LoganEndpoints_Factory.newInstance(app)
        fun retrofit(baseUrl: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
        lateinit var manager: CurrentUserManagerImpl
        val client = lazy { OkHttpClient.Builder().addInterceptor(OkHttpAuthenticator(manager)).build() }
        val spacesService = lazy { retrofit(endpoints.apiUrlBase(), client.value).create(SpacesService::class.java) }
        val loganApi = lazy {
            LoganAPI().also {
                LoganAPI_MembersInjector(Provider { app.resources }, Provider { app }, Provider { client.value }, Provider { OkHttpClient() },
                    Provider { endpoints }, Provider { spacesService.value }, Provider { idle<ConferenceManager>() }, Provider { manager },
                    Provider { moshi }, Provider { moshi.adapter(MediaSessionData::class.java) }, Provider { idle<PushNotificationManager>() })
                    .injectMembers(it)
            }
        }
        val authorizationService = retrofit("https://${endpoints.webAuthServerHostname()}/", OkHttpClient())
            .create(AuthorizationService::class.java)
        val socketFactory = SpacesApiWebSocketFactory(
            NetworkStatusMonitorImpl(app, app.getSystemService(ConnectivityManager::class.java), app.getSystemService(PowerManager::class.java)),
            endpoints, idle<ConferenceManager>(), OkHttpClient(), Dispatchers.IO, ProcessLifecycleOwner.get().lifecycle)
        manager = CurrentUserManagerImpl(app, app.getSystemService(NotificationManager::class.java), Lazy { spacesService.value },
            Lazy { loganApi.value }, endpoints, Lazy { idle<PushNotificationManager>() }, Lazy { socketFactory },
            SpacesOAuth2ServerSpec(endpoints, Lazy { authorizationService }), OAuthTokenCacheImpl(app))
        val started = CompletableDeferred<LoginSession>()
        manager.addLoginSessionAffiliate(object : LoginSessionAffiliate {
            override suspend fun onLoginSessionStarted(loginSession: LoginSession) { started.complete(loginSession) }
        })
        // The sign-in screen: the user signs in on the page it is asked to show, and the app gets the result URI.
        val screen = object : AuthScreen {
            override fun request(url: String) {
                thread { manager.getOAuth2Controller()!!.handleOAuthIntentData(signIn.signInInBrowser(url, "ann@example.com")) }
            }
            override fun stopResultTimer() = Unit
            override fun restartUi() = Unit
            override fun finished() = Unit
        }
        try {
            manager.loginAsRegisteredUser(nullLoginCallback, screen)

            val session = withTimeout(20_000) { started.await() }

            assertEquals("ann@example.com", session.userInfo.username)
            assertSame(session, manager.loginSession)
            session.stop()
        } finally {
            backend.stop()
            signIn.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
