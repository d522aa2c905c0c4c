/*
 * Meeting identifiers plus flags for panel mode, locking and recording.
 */
package com.jaltatia.android.spaces.wcs

data class Meeting(val meetingId: String, val webserverId: String, val panelMode: Boolean, val locked: Boolean,
                   val recording: Boolean)
