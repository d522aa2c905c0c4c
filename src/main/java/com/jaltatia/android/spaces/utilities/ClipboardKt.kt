@file:JvmName("ClipboardKt")
package com.jaltatia.android.spaces.utilities

import android.content.Context
import android.net.Uri

/**
 * Returns the string (text) currently held in the clipboard, if any such string exists.
 */
val Context.clipboardString: String?
    get() = getClipboardManager().primaryClip?.getItemAt(0)?.text?.toString()

/**
 * Returns the field held in the clipboard, if it contains something that may be interpreted as a [Uri].
 */
val Context.clipboardUri: Uri?
    get() = clipboardString?.asUri
