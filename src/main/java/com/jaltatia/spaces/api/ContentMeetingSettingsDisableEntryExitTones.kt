/*
 * Immutable wrapper that holds the meeting settings inside a request's content object.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentMeetingSettingsDisableEntryExitTones(val meetingSettings: MeetingSettingsDisableEntryExitTones)
