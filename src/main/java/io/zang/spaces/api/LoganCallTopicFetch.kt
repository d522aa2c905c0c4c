/*
 * Parses a topic-fetch response. The whole parsed object, not a nested field, goes to
 * LoganTopic.loganTopicFromJson, and null parse output gives null.
 */
package io.zang.spaces.api

import util.JSON

data class LoganCallTopicFetch(public val topic: LoganTopic?)

/**
 * Parse a `LoganCallTopicFetch` response.
 */
fun parseTopicFetchResponseJson(jsonText: String): LoganCallTopicFetch? {
    val json = JSON.parse(jsonText) ?: return null

    val topic = LoganTopic.loganTopicFromJson(json, true)
    return LoganCallTopicFetch(topic)
}
