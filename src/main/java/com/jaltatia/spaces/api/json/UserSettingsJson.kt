/*
 * Wrapper Moshi parses from JSON, holding optional settings data and metadata read from key
 * "_metaData", which falls back to an empty instance when that key is missing.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsJson(
  val data: UserSettingsData? = null,
  @Json(name = "_metaData") val metaData: UserSettingsMetaData = UserSettingsMetaData()
)
