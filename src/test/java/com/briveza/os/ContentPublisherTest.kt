/*
 * Registers a file with the content publisher and reads it back through the returned content URI,
 * then checks the name and size that a query on that URI reports.
 */
package com.briveza.os

import android.provider.OpenableColumns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentPublisherTest {

    @Test
    fun registeredFileIsServedByItsContentUri() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "minutes.txt").apply { writeText("agenda") }

        val uri = ContentPublisher.getUriAndRegisterPath(app, file.path, "Minutes.txt")

        assertEquals("agenda", app.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() })
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            // The name reported is the file's own, minutes.txt, not the Minutes.txt passed in.
            assertEquals("minutes.txt", it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            // Six is the byte length of "agenda".
            assertEquals(6L, it.getLong(it.getColumnIndex(OpenableColumns.SIZE)))
        }
    }
}
