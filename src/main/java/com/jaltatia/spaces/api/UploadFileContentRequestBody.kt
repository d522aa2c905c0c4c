package com.jaltatia.spaces.api

import android.os.ParcelFileDescriptor
import com.jaltatia.android.spaces.utilities.throttleLast
import java.io.BufferedInputStream
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * @param[updateProgress] function throttling is automatically taken care of
 */
class UploadFileContentRequestBody(
    private val contentType: String,
    private val contentLength: Long,
    private val parcelFileDescriptor: ParcelFileDescriptor,
    private val coroutineScope: CoroutineScope,
    private val updateProgress: (bytesUploaded: Long) -> Unit
) : RequestBody() {

    /**
     * A type string that cannot be parsed gives null, so no Content-Type is sent.
     */
    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    /**
     * Must equal the number of bytes writeTo writes.
     */
    override fun contentLength(): Long = contentLength

    /**
     * The descriptor is closed after the first write, so the body can be written only once.
     */
    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        // Reads 8 KiB at a time; progress is reported once per chunk.
        val buffer = ByteArray(8192)
        // close file descriptor when all the writing operations are done
        parcelFileDescriptor.use {
            // An invalid descriptor writes nothing; use still closes it.
            if (!it.fileDescriptor.valid()) {
                return
            }

            // close stream as soon as possible
            BufferedInputStream(FileInputStream(it.fileDescriptor)).use { inputStream ->
                val updateProgressOnLimit = throttleLast(200, coroutineScope, updateProgress)

                // updateProgressOnLimit throttles calls with throttleLast(200, ...), so not every
                // chunk reaches updateProgress.
                var bytesUploaded = 0L
                var read = inputStream.read(buffer)

                while (read != -1) {
                    bytesUploaded += read
                    // Counted before the chunk reaches the sink, so reported progress can lead the
                    // bytes actually written.
                    updateProgressOnLimit(bytesUploaded)
                    sink.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
            }
        }
    }
}
