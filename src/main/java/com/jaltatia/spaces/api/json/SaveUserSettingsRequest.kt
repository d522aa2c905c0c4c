/*
 * Settings payload serialized by a Moshi-generated adapter; @Json maps id to "_id" and the two
 * mute flags to lowercase JSON keys, while the other properties keep their own names.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveUserSettingsRequest(
    @Json(name = "_id") val id: String,
    val mNotif: String,
    val mANotif: String,
    val dNotif: String,
    val dANotif: String,
    val disablePreviewWhenJoin: Boolean,
    @Json(name = "muteaudio") val muteAudio: Boolean,
    @Json(name = "mutevideo") val muteVideo: Boolean,
    val disableNoiseReductionOnJoin: Boolean
)
