/*
 * Shared constants and two entry points: one matches an event type name, the other parses an XML
 * payload into a LiveEventResult.
 */
@file:JvmName("LiveEventKt")

package com.jaltatia.android.spaces.wcs

/**
 * Default value for LiveEvent.userAgent.
 */
internal const val DEFAULT_USER_AGENT = "WebSocket Server";
const val MAX_PRIMITIVE_SHAPES_DEFAULT = 5000
const val MAX_PRIMITIVE_SHAPES_LIMITED = 50

@Throws(LiveEventParserException::class)
fun parseLiveEventType(string: String): LiveEventType {
    // Matches asString ignoring case and takes the first match; no match throws instead of
    // returning null.
    return LiveEventType.values().find { it.asString.equals(string, ignoreCase = true) }
        ?: throw LiveEventParserException( "Unable to parse LiveEventType \"${string}\"")
}

@Throws(LiveEventParserException::class)
fun parseLiveEventsXML(data: String): LiveEventResult {
    // A new LiveEventsParser is built on each call.
    val parser = LiveEventsParser()
    return parser.parse(data)
}
