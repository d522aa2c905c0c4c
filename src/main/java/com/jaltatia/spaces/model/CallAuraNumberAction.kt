/*
 * Parcelable action that calls a phone number through its URI, with the meeting always
 * auto-starting.
 */
package com.jaltatia.spaces.model

import android.net.Uri

import kotlinx.parcelize.Parcelize

@Parcelize
data class CallAuraNumberAction(override val uri: Uri, val phoneNumber: String) : UriIntentAction() {

    override val shouldAutoStartMeeting: Boolean?
        get() = true
}
