/*
 * Helpers for the preview screen: a visibility setter that treats null and false alike, and a
 * lookup from file sharing failures to message strings.
 */
package com.jaltatia.spaces.ui.attachment

import android.view.View
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.attachment.FileSharingWorkerFailure

fun View.visible(visible: Boolean?) {
    // Both null and false give GONE rather than INVISIBLE, so the view takes no space.
    this.visibility = if (visible == true) View.VISIBLE else View.GONE
}

/**
 * NO_SUITABLE_APP and START_ACTIVITY_FAILED share one message, and every other failure falls back
 * to the generic error string.
 */
internal fun FileSharingWorkerFailure.getMessageId(): Int = when (this) {
    FileSharingWorkerFailure.FAILED_TO_LOAD_FILE -> R.string.failed_to_load_file
    FileSharingWorkerFailure.CANNOT_OPEN_APK_FILE -> R.string.cannot_open_file
    FileSharingWorkerFailure.NO_SUITABLE_APP,
    FileSharingWorkerFailure.START_ACTIVITY_FAILED,
    -> R.string.unrecognized_file
    else -> R.string.error
}
