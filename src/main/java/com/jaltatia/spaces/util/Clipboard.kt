/*
 * Reads the primary clip's first item as text, and converts that text with asUri; each yields null
 * when absent.
 */
package com.jaltatia.spaces.util

import android.content.Context
import android.net.Uri
import com.jaltatia.android.spaces.utilities.getClipboardManager

val Context.clipboardString: String?
    get() = getClipboardManager().primaryClip?.getItemAt(0)?.text?.toString()

val Context.clipboardUri: Uri?
    get() = clipboardString?.asUri
