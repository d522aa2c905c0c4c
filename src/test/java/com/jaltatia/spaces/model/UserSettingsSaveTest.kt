package com.jaltatia.spaces.model

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.api.json.UserSettings
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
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
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The settings screen saves the user's settings: the server keeps them as the user set them. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsSaveTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun saveSettingsStoresThemAtTheServer() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val client = OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer token-ann").build())
            }.build()
            val endpoints = LoganEndpoints_Factory.newInstance(app)
            val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
                .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
                .create(SpacesService::class.java)
            WorkManager.initialize(app, Configuration.Builder().build())
            val session = LoginSessionImpl(service.getMyUserInfo(), GuestUserAuthenticator(service, "Ann"), {}, LoganAPI(),
                service, idle(), idle(), endpoints, WorkManager.getInstance(app), LoginType.PRIMARY, app,
                FileUploader(OkHttpClient()), WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, ""), client)

            session.saveSettings(UserSettings(id = ann.id, showPreMeetingJoin = false, notificationsDisabled = true))

            assertEquals(true, backend.store.users[ann.id]!!.settings.optBoolean("disablePreviewWhenJoin"))
            assertEquals("none", backend.store.users[ann.id]!!.settings.optString("dNotif"))
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
