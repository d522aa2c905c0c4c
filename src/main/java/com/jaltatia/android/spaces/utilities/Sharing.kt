/*
 * Shares a Uri as plain text through the system chooser, with a wrapper exposed to Java as
 * shareUriOf.
 */
package com.jaltatia.android.spaces.utilities

import android.content.Context
import android.net.Uri
import androidx.core.app.ShareCompat

fun Context.shareUri(uri: Uri) {
    ShareCompat.IntentBuilder(this)
        .setType("text/plain")
        .setText(uri.toString())
        .startChooser()
}

@JvmName("shareUriOf")
fun shareUri(context: Context, uri: Uri) = context.shareUri(uri)
