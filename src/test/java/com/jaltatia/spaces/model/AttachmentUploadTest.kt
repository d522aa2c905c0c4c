/*
 * Starts the backend, adds Ann with a token and a space, and builds her session with
 * backendSession using that same token, which it sends as a Bearer header. A file written to the
 * cache directory is uploaded, and its bytes are compared with what the backend stored. The
 * backend is stopped in finally, even when an assertion fails.
 */
package com.jaltatia.spaces.model

import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile
import backend.SpacesBackend
import com.jaltatia.spaces.api.UploadFileSuccess
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A chat attachment goes up through the session: an upload URL from files/getuploadurl, then the file PUT there. */
@RunWith(RobolectricTestRunner::class)
class AttachmentUploadTest {

    @Test
    fun uploadAttachmentStoresTheFileAtTheBackend() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val space = backend.addSpace("Team", ann)
            val session = backendSession(app, "token-ann", "Ann")
            val file = File(app.cacheDir, "notes.txt").apply { writeText("minutes of the meeting") }

            // Takes the space id, the file as a DocumentFile, a read-only descriptor on it, and
            // the ids "message-1" and "file-1".
            val result = session.uploadAttachment(space.id, DocumentFile.fromFile(file),
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), "message-1", "file-1")

            // The cast throws if the result is any other type. The returned fileId is the key in
            // the backend's file store.
            val attachment = (result as UploadFileSuccess).file
            assertArrayEquals(file.readBytes(), backend.store.files[attachment.fileId]!!.bytes)
        } finally {
            backend.stop()
        }
    }
}
