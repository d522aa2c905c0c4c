/*
 * Runs InternalStorageWorker directly, not through WorkManager's scheduling. The test builds
 * WorkerParameters by hand from the request that createInternalStorageWorkerRequest makes, and
 * serves the file from a local HttpServer. It then reads the stored file back. The steps run in
 * order: reset and initialise WorkManager, serve, run and poll the worker, then stop the server
 * and reset again in finally.
 */
package com.jaltatia.spaces.model.attachment

import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.jaltatia.spaces.api.json.Attachment
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An attachment is downloaded from its URL into the app's attachment storage, under its file id. */
@RunWith(RobolectricTestRunner::class)
class InternalStorageWorkerTest {

    @Test
    fun attachmentIsStoredUnderItsFileId() {
        val app = RuntimeEnvironment.getApplication()
        // Must run before initialize, which fails if an instance is left from an earlier test.
        forgetWorkManager()
        WorkManager.initialize(app, Configuration.Builder().build())
        val body = "minutes of the meeting".toByteArray()
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/files/minutes.txt") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The path points at the picked port; the fileId "file-1" is the key the file is
            // stored under.
            val attachment = Attachment(
                fileId = "file-1", fileSize = body.size.toLong(), name = "minutes.txt",
                path = "http://127.0.0.1:${server.address.port}/files/minutes.txt",
                previewUrl = null, thumbnailFile = null, thumbnailUrl = null, thumbnail = null,
                providerFileType = "text/plain", convertStatus = null, type = null
            )
            val request = attachment.createInternalStorageWorkerRequest()
            val executor = Executors.newSingleThreadExecutor()
            // Uses the request's id and input data, no tags, default extras, attempt and
            // generation 0, and one executor for both background and task work. The progress and
            // foreground updaters complete at once.
            val parameters = WorkerParameters(
                request.id, request.workSpec.input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
            )
            val result = InternalStorageWorker(app, parameters).startWork()
            // Under Robolectric, tasks posted to the main looper run only when the test idles it,
            // so the loop idles it every 10 ms until the future completes.
            while (!result.isDone) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            assertEquals(ListenableWorker.Result.success(), result.get())
            // getFile gives the stored path; the !! fails if nothing was stored under "file-1".
            val stored = app.getAttachmentsStorage().getFile("file-1")!!
            assertEquals("minutes of the meeting", File(stored).readText())
        } finally {
            server.stop(0)
            forgetWorkManager()
        }
    }

    /** WorkManager keeps its instance in statics across tests: each test sets up its own. */
    private fun forgetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        // Reads each static field by reflection and sets it to null; the names are used as they
        // stand.
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
}
