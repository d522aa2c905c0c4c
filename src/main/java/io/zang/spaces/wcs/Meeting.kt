/*
 * Holds a meeting's identifiers together with its panel, lock and recording flags.
 */
package io.zang.spaces.wcs

data class Meeting(
    val meetingId: String,
    val webserverId: String,
    val panelMode: Boolean,
    val locked: Boolean,
    val recording: Boolean
)
