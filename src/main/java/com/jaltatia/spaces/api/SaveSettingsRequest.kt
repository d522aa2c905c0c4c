/*
 * Holds eight settings values as one JSON object for Moshi, which maps id to "_id" and the two
 * mute flags to lowercase keys.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSettingsRequest(
    @Json(name = "_id") val id: String,
    val mNotif: String,
    val mANotif: String,
    val dNotif: String,
    val dANotif: String,
    @Json(name = "muteaudio") val muteAudio: Boolean,
    @Json(name = "mutevideo") val muteVideo: Boolean,
    val theme: String
)
