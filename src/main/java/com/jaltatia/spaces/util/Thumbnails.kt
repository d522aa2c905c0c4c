/*
 * Turns an image URI into a small JPEG temp file, or returns null on any failure. Glide decodes
 * the bitmap at a requested size of 480 by 480, and the bitmap is compressed at quality 60. Every
 * Throwable is caught. The Glide request is cleared in finally, and only afterwards is the error
 * logged.
 */
package com.jaltatia.spaces.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import org.slf4j.LoggerFactory
import java.io.File
import java.io.FileOutputStream

private val logger = LoggerFactory.getLogger("Thumbnails")
private const val MAX_IMAGE_DIMENSION = 480

fun Context.getThumbnailFile(uri: Uri): File? {
    var error: Throwable? = null
    var compressed = false
    var tmpFile: File? = null
    var future: FutureTarget<Bitmap>? = null
    try {
        future = Glide.with(this).asBitmap().load(uri).submit(MAX_IMAGE_DIMENSION, MAX_IMAGE_DIMENSION)
        // Blocks the calling thread until Glide finishes or fails the load.
        val bitmap = future.get()
        tmpFile = File.createTempFile("thumbnail", ".jpg") ?: return null
        tmpFile.deleteOnExit()
        FileOutputStream(tmpFile).use {
            // compress returns false when encoding fails, and that flag alone decides whether the
            // file is returned.
            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it)
        }
    } catch (t: Throwable) {
        error = t
    } finally {
        // Runs on both success and failure, after the bitmap has already been written.
        future?.let { Glide.with(this).clear(it) }
    }
    error?.let {
        if (it is GlideException) {
            val causes = it.rootCauses
            // One root cause gets a single summary. Zero or several causes take the count branch,
            // so zero prints "0 errors".
            if (causes.size == 1) {
                logger.error("Error generating thumbnail: {}", getExceptionSummary(causes.first()))
            } else {
                logger.error(
                        "{} errors generating thumbnails: {}",
                        causes.size,
                        causes.map { cause -> getExceptionSummary(cause) }.joinToString())
            }
        } else {
            logger.error("Error generating thumbnail: {}", getExceptionSummary(it))
        }
    }

    // A temp file that exists but was not fully written is deleted here, so a partial file is
    // never returned.
    return if (compressed) {
        tmpFile
    } else {
        tmpFile?.delete()
        null
    }
}
