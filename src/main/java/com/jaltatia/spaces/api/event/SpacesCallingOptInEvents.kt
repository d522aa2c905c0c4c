/*
 * Parses a JSONObject into an AuraStatusUpdatedEvent, and counts both OPT_OUT and OPT_IN_ERROR as
 * the user being opted out.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.jaltatia.spaces.util.parseUsingMoshi
import org.json.JSONObject

val JSONObject.asAuraStatusUpdatedEvent: AuraStatusUpdatedEvent
    get() = this.parseUsingMoshi(AuraStatusUpdatedEvent::class.java)

fun AuraStatusUpdatedEvent.isUserOptedOut() = this.optInStatus == AuraOptInStatus.OPT_OUT || this.optInStatus == AuraOptInStatus.OPT_IN_ERROR
