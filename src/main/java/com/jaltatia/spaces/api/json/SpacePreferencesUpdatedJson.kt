/*
 * Wire shape holding a required topic id and content object, with a Moshi-generated adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SpacePreferencesUpdatedJson(
    val topicId: String,
    val content: SpacePreferencesUpdatedContent
)
