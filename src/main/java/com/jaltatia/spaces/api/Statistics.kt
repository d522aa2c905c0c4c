/*
 * Moshi-generated adapters map a statistics payload into five entries, each holding a total and a
 * pending count.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

/**
 * Data class representing Statistics data.
 */
@JsonClass(generateAdapter = true)
data class Statistics(
        val topics: LoganStatEntry,
        val messages: LoganStatEntry,
        val tasks: LoganStatEntry,
        val posts: LoganStatEntry,
        val files: LoganStatEntry
) {
    /**
     * When a count is missing from the JSON, it defaults to 0.
     */
    @JsonClass(generateAdapter = true)
    data class LoganStatEntry(
            val total: Int = 0,
            val pending: Int = 0
    )
}
