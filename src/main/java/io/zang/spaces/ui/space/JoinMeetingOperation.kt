/*
 * Sealed base for parcelable join requests, each supplying join options and an id for password
 * handling.
 */
package io.zang.spaces.ui.space

import android.os.Parcelable

import com.jaltatia.spaces.model.JoinMeetingOptions

sealed class JoinMeetingOperation : Parcelable {
    abstract val meetingOptions: JoinMeetingOptions
    abstract val idForPassword: String
}
