/*
 * Helpers for WCS messages and live event lists. They provide an endless request ID sequence and
 * pull a request ID out of a response. They also prune screen sharing start and end events so that
 * at most one of them remains.
 */
@file:JvmName("WcsApiKt")

package io.zang.spaces.wcs

import io.zang.spaces.util.randomHexChars
import java.util.regex.Pattern

/**
 * The sequence never ends, so callers must take a bounded number of items; each step yields a new
 * randomHexChars(8) value.
 */
internal val defaultRequestIdGenerator: Sequence<String> =
    sequence { while (true) yield(randomHexChars(8)) }

private val requestIDRegex = Pattern.compile("<request_id>([0-9A-Fa-f]+)</request_id>")

internal fun getRequestIDFromMessage(response: String): String? {
    val matcher = requestIDRegex.matcher(response)
    // Returns the first hex run between request_id tags. For example,
    // "<request_id>a1B2</request_id>" gives "a1B2"; the result is null when the tags are absent or
    // hold non-hex text.
    return if (matcher.find()) matcher.group(1) else null
}

/**
 * Removes [LiveEvent]s related to START_SCREEN_SHARING and END_SCREEN_SHARING. However, if the
 * filtered list does not have a matching START_SCREEN_SHARING or END_SCREEN_SHARING, one last
 * such event is added back.
 */
internal fun List<LiveEvent>.filterOutEndedScreenShares(): List<LiveEvent> {
    var startScreenSharingCount = 0
    var endScreenSharingCount = 0
    forEach {
        when (it.type) {
            LiveEventType.START_SCREEN_SHARING -> startScreenSharingCount++
            LiveEventType.END_SCREEN_SHARING -> endScreenSharingCount++
            else -> Unit
        }
    }

    // For example, [S, E, S] has 2 starts and 1 end. Every share event is dropped and the last S
    // is appended at the end of the list, not at its old position.
    return when {
        startScreenSharingCount == 0 && endScreenSharingCount == 0 -> this
        startScreenSharingCount == endScreenSharingCount -> withoutScreenShareEvents()
        startScreenSharingCount > endScreenSharingCount ->
            noScreenShareEventsExceptNewest { it.type == LiveEventType.START_SCREEN_SHARING }
        else -> noScreenShareEventsExceptNewest { it.type == LiveEventType.END_SCREEN_SHARING }
    }
}

private fun List<LiveEvent>.withoutScreenShareEvents() =
    filter {
        it.type != LiveEventType.START_SCREEN_SHARING && it.type != LiveEventType.END_SCREEN_SHARING
    }

private fun List<LiveEvent>.noScreenShareEventsExceptNewest(
    onlyConsiderEvent: (LiveEvent) -> Boolean
): List<LiveEvent> =
    withoutScreenShareEvents().toMutableList().apply {
        // The count branch that leads here ensures that a matching event exists, so findLast finds
        // one.
        add(this@noScreenShareEventsExceptNewest.findLast(onlyConsiderEvent)!!)
    }
