/*
 * Parses a JSONObject into a SpaceCallingFeaturesUpdatedEvent through parseUsingMoshi, parsing
 * again on every property access.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.util.parseUsingMoshi
import org.json.JSONObject

val JSONObject.asSpaceCallingFeaturesUpdatedEvent: SpaceCallingFeaturesUpdatedEvent
    get() = this.parseUsingMoshi(SpaceCallingFeaturesUpdatedEvent::class.java)
