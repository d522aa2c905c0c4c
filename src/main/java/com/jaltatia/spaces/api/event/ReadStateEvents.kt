/*
 * Turns read-state JSON payloads into MarkReadEvent and DashboardMarkReadEvent, running each parse
 * inside capturingTextOnExceptions. The topic parser needs a non-empty top-level topicId and a
 * content object that holds a timestamp and two counts. The dashboard parser reads only one count
 * from content.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.android.spaces.utilities.parseIso8601Instant
import org.json.JSONException
import org.json.JSONObject

fun JSONObject.parseMarkReadEvent(): MarkReadEvent =
    capturingTextOnExceptions {
        val topicId = getString("topicId")
        // An empty topicId is rejected with a JSONException, the same exception type getString
        // throws for a missing key.
        if (topicId.isEmpty()) throw JSONException("topicId must not be empty")
        val contentJsonObject = getJSONObject("content")
        val messagesLastReadTime = parseIso8601Instant(contentJsonObject.getString("messagesLastReadTime"))
        val unreadMessagesCount = contentJsonObject.getInt("unreadMessagesCount")
        val unreadMentionsCount = contentJsonObject.getInt("unreadMentionsCount")
        MarkReadEvent(
            topicId = topicId,
            messagesLastReadTime = messagesLastReadTime,
            unreadMessagesCount = unreadMessagesCount,
            unreadMentionsCount = unreadMentionsCount
        )
    }

fun JSONObject.parseDashboardMarkReadEvent(): DashboardMarkReadEvent =
    capturingTextOnExceptions {
        val contentJsonObject = getJSONObject("content")
        val unreadMissedCallCount = contentJsonObject.getInt("unreadMissedCallCount")
        DashboardMarkReadEvent(unreadMissedCallCount = unreadMissedCallCount)
    }
