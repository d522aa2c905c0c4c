/*
 * Encodes a Bitmap as JPEG at quality 90 and wraps the compressed bytes, not raw pixels, in a
 * ByteBuffer.
 */
package com.jaltatia.spaces.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal val Bitmap.asByteBuffer: ByteBuffer get() {
    val bos = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 90, bos)
    return ByteBuffer.wrap(bos.toByteArray())
}
