/*
 * Two extension properties build SpacePreferencesUpdated, one from a raw org.json object and one
 * from a parsed SpacePreferencesUpdatedJson.
 */
package com.jaltatia.spaces.api.json

import org.json.JSONException
import org.json.JSONObject

val JSONObject.asSpacePreferencesUpdatedEvent: SpacePreferencesUpdated
    get() {
        val spaceId = getString("topicId")
        if (spaceId.isEmpty()) {
            throw JSONException("topicId must not be empty")
        }
        val preferencesJson = getJSONObject("content")
        // If topicId or content is absent, JSONException is thrown, but a missing or non-boolean
        // flag reads as false through optBoolean.
        return SpacePreferencesUpdated(
            spaceId,
            preferencesJson.optBoolean("isPinned"),
            preferencesJson.optBoolean("notification")
        )
    }

internal val SpacePreferencesUpdatedJson.asSpacePreferencesUpdated: SpacePreferencesUpdated
    get() = SpacePreferencesUpdated(topicId, content.isPinned, content.notification)
