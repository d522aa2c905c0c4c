@file:JvmName("WcsApiKt")

package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.urlEncode
import java.net.ProtocolException

/**
 * OkHttp fails a socket whose peer closes with a code outside [1000, 5000) with a ProtocolException
 * whose message ends with that code.
 */
internal fun isCloseCodeOutOfRangeException(t: Throwable): Boolean =
    t is ProtocolException && t.message?.startsWith("Code must be in range") == true

/**
 * The event data is XML carried inside a query string, so it is URL-encoded.
 */
internal fun getNormalizedEventData(eventData: String): String = urlEncode(eventData)

/**
 * Removes [LiveEvent]s related to START_SCREEN_SHARING and END_SCREEN_SHARING. However, if the
 * filtered list does not have a matching START_SCREEN_SHARING or END_SCREEN_SHARING, one last
 * such event is added back.
 */
internal fun filteringOutRedundantEvents(events: List<LiveEvent>): List<LiveEvent> {
    val starts = events.count { it.type == LiveEventType.START_SCREEN_SHARING }
    val ends = events.count { it.type == LiveEventType.END_SCREEN_SHARING }
    if (starts == 0 && ends == 0) return events
    val withoutScreenShareEvents = events.filter {
        it.type != LiveEventType.START_SCREEN_SHARING && it.type != LiveEventType.END_SCREEN_SHARING
    }
    return when {
        starts == ends -> withoutScreenShareEvents
        starts > ends -> withoutScreenShareEvents + events.last { it.type == LiveEventType.START_SCREEN_SHARING }
        else -> withoutScreenShareEvents + events.last { it.type == LiveEventType.END_SCREEN_SHARING }
    }
}
