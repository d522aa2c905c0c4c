package com.jaltatia.spaces.ui.space.settings

import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSessionImpl
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganAPI_MembersInjector
import io.zang.spaces.api.LoganEndpoints_Factory
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Space settings: a meeting option changed on the settings screen is saved at the server (POST topics/{id}). */
@RunWith(RobolectricTestRunner::class)
class SpaceSettingsViewModelTest {

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun autoMuteChangeIsSavedAtTheServer() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val team = backend.addSpace("Team", ann)
            val client = OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer token-ann").build())
            }.build()
            val endpoints = LoganEndpoints_Factory.newInstance(app)
            val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
                .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
                .create(SpacesService::class.java)
            WorkManager.initialize(app, Configuration.Builder().build())
            lateinit var session: LoginSessionImpl
            val users = proxy<CurrentUserManager> {
                when (it) { "getLoginSession" -> session; "getUserIdentity" -> ann.id; else -> null }
            }
            val api = LoganAPI()
            LoganAPI_MembersInjector.injectOkHttpClient(api, client)
            LoganAPI_MembersInjector.injectLoganEndpoints(api, endpoints)
            LoganAPI_MembersInjector.injectCurrentUserManager(api, users)
            session = LoginSessionImpl(service.getMyUserInfo(), GuestUserAuthenticator(service, "Ann"), {}, api,
                service, proxy { null }, proxy { null }, endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app,
                FileUploader(OkHttpClient()), WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, ""), client)
            session.fetchSpace(team.id) as GetSpaceSuccess

            val viewModel = SpaceSettingsViewModel(users, api).apply { initialize() }
            viewModel.setSpaceFromBundle(bundleOf("SPACE_ID" to team.id))
            viewModel.saveAutoMuteAttendees(true)

            val saved = { team.settings.optJSONObject("meetingOptions")?.optBoolean("autoMuteAttendeesMic") }
            var tries = 0
            while (saved() != true && tries++ < 100) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(true, saved())
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
