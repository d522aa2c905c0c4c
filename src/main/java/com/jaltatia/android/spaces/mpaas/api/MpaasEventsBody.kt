/*
 * Request body pairing a required session ID with an event filter that defaults to MpaasEvents().
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MpaasEventsBody(
        val sessionId: String,
        val acceptedEvents: MpaasEvents = MpaasEvents()
)
