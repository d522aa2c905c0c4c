/*
 * Parses a topic-join response into the topic and an optional media server url and port. The topic
 * comes from the nested "topic" object and is null when that object is absent.
 */
package io.zang.spaces.api

import util.JSON

data class LoganCallTopicJoin(
        public val topic: LoganTopic?,
        public val mediaServerUrl: String?,
        public val mediaServerPort: String?)


/**
 * Parse a `LoganCallTopicJoin` response.
 */
fun parseTopicJoinResponseJson(jsonText: String): LoganCallTopicJoin? {
    val json = JSON.parse(jsonText) ?: return null

    // topic expected to be present
    val topicDict = LoganObject.jsonDictField(json, "topic")
    val topic = topicDict?.let { LoganTopic.loganTopicFromJson(it, true) }

    var url: String? = null
    var port: String? = null

    // "mediaServer" may be missing
    val dict = LoganObject.jsonDictField(json, "mediaServer")
    if (dict != null) {
        port = LoganObject.jsonStringField(dict, "port")

        // trim strips leading and trailing spaces and control characters.
        url = LoganObject.jsonStringField(dict, "url")?.trim { it <= ' ' }
        // A trimmed url under five characters is discarded together with its port. For example, "
        // ab " trims to "ab", length 2, which clears both.
        if (url != null && url.length < 5) {
            url = null
            port = null
        }
    }

    return LoganCallTopicJoin(topic = topic,
            mediaServerUrl = url,
            mediaServerPort = port)
}
