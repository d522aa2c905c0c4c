/*
 * Streams the contents of a parcel file descriptor as an OkHttp request body. The content type and
 * length are supplied by the caller rather than measured from the file.
 */
package com.jaltatia.spaces.api.transport

import android.os.ParcelFileDescriptor
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentRequestBody(
    private val contentType: String?,
    private val contentLength: Long,
    private val parcelFileDescriptor: ParcelFileDescriptor
) : RequestBody() {

    /**
     * A null or unparseable type string yields no media type.
     */
    override fun contentType(): MediaType? = contentType?.toMediaTypeOrNull()
    override fun contentLength(): Long = contentLength

    // The descriptor is closed after writing, so the body can only be written once.
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        parcelFileDescriptor.use {
            val fileDescriptor = it.fileDescriptor
            // If the descriptor is no longer valid, nothing is written, but the outer use still
            // closes it.
            if (fileDescriptor.valid()) {
                BufferedInputStream(FileInputStream(fileDescriptor)).use { input ->
                    sink.writeAll(input.source())
                }
            }
        }
    }
}
