package com.jaltatia.spaces.model

import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backend.SpacesBackend
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.UploadFileSuccess
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganEndpoints_Factory
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** A chat attachment goes up through the session: an upload URL from files/getuploadurl, then the file PUT there. */
@RunWith(RobolectricTestRunner::class)
class AttachmentUploadTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun uploadAttachmentStoresTheFileAtTheBackend() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val space = backend.addSpace("Team", ann)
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
            val file = File(app.cacheDir, "notes.txt").apply { writeText("minutes of the meeting") }

            val result = session.uploadAttachment(space.id, DocumentFile.fromFile(file),
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), "message-1", "file-1")

            val attachment = (result as UploadFileSuccess).file
            assertArrayEquals(file.readBytes(), backend.store.files[attachment.fileId]!!.bytes)
        } finally {
            backend.stop()
            // WorkManager keeps its instance in statics; the next test sets up its own.
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
