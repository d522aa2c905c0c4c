/*
 * Parcelable action that calls a Spaces user, given by address, through a URI; the meeting always
 * auto-starts.
 */
package com.jaltatia.spaces.model

import android.net.Uri

import kotlinx.parcelize.Parcelize

@Parcelize
data class CallSpacesUserAction(override val uri: Uri, val userAddress: String) : UriIntentAction() {

    override val shouldAutoStartMeeting: Boolean?
        get() = true
}
