package com.jaltatia.spaces.model

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganEndpoints_Factory
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** A space's admin hands the space to another member: the server then has that member as its owner. */
@RunWith(RobolectricTestRunner::class)
class SpaceOwnerTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun setSpaceOwnerMakesTheMemberTheOwner() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
            val stored = backend.addSpace("Team", ann, bob to "member")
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
            val space = (session.fetchSpace(stored.id) as GetSpaceSuccess).space

            session.setSpaceOwner(space, bob.id)

            withTimeout(10_000) { while (stored.ownerId != bob.id) delay(50) }
            assertEquals("admin", stored.members[bob.id]!!.role)
        } finally {
            backend.stop()
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
