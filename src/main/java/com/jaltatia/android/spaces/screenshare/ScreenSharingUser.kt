/*
 * Describes a screen-sharing participant by display name, flagging the local user.
 */
package com.jaltatia.android.spaces.screenshare

data class ScreenSharingUser(val displayName: String, val isMe: Boolean = false)
