/*
 * Decodes a drawable resource or a possibly null string source into a Bitmap with Glide, on the IO
 * dispatcher, blocking that worker until the request future completes. The string version falls
 * back to decoding the given drawable resource directly when its load fails.
 */
package com.jaltatia.spaces.util

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

suspend fun @receiver:DrawableRes Int.asBitmap(
    context: Context,
    width: Int = SIZE_ORIGINAL,
    height: Int = SIZE_ORIGINAL
): Bitmap = withContext(Dispatchers.IO) {
    Glide.with(context).asBitmap().load(this@asBitmap).submit(width, height).get()
}

suspend fun String?.asBitmap(
    context: Context,
    @DrawableRes errorDrawableResId: Int,
    width: Int = SIZE_ORIGINAL,
    height: Int = SIZE_ORIGINAL
): Bitmap = withContext(Dispatchers.IO) {
    try {
        Glide.with(context).asBitmap().load(this@asBitmap).error(errorDrawableResId).submit(width, height).get()
    } catch (e: ExecutionException) {
        // A failed request surfaces from get() as ExecutionException; the error resource is then
        // loaded as its own request, and a failure there propagates to the caller.
        errorDrawableResId.asBitmap(context, width = width, height = height)
    }
}
