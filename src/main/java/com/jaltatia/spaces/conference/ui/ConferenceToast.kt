/*
 * Shows short error toasts from string resources. A conference error maps to a message: a server
 * timeout gets its own text, and every other error shows the generic failed-to-start message.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceError
import io.zang.spaces.UCToast

internal fun Context.showErrorToast(titleId: Int) {
    UCToast.show(this, UCToast.POPUP_KIND_ERROR, getString(titleId), null, UCToast.TOAST_DURATION_SHORT)
}

internal fun Context.showConferenceErrorToast(error: ConferenceError) =
    showErrorToast(error.getMessage())

internal fun ConferenceError.getMessage() =
    when (this) {
        ConferenceError.SERVER_TIMEOUT -> R.string.server_response_timed_out
        else -> R.string.failed_start_conference
    }
