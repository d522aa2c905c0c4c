/*
 * Event subscription filter where every list has a default, so an empty JSON object yields two
 * categories, four events and no exclusions.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MpaasEvents(
        val category: List<String> = listOf("CONFERENCE", "SESSION"),
        val events: List<String> = listOf("ACTIVE_SPEAKER_NOTIFY", "RESOURCE_NETWORK_STATUS",
                "TRANSCRIPTION_INTERIM", "TRANSCRIPTION_FINAL"),
        val excludedEvents: List<String> = listOf()
)
