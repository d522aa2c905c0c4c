/*
 * Top-level entry-exit tones request body, nesting the meeting settings under content.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntryExitTonesRequest(val content: ContentMeetingSettingsDisableEntryExitTones)
