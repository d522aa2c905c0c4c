/*
 * Turns a websocket JSON object into a screen-sharing start or stop event. It reads "topicId", the
 * "sender" object and "content.mediaSession". Both getters read the same three fields and differ
 * only in the event type they build, and each runs its parsing inside capturingTextOnExceptions.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.spaces.api.asLoganUserInfo
import com.jaltatia.spaces.api.json.parseMediaSessionData

import org.json.JSONObject

val JSONObject.asVideoStartScreenSharingEvent: VideoStartScreenSharingEvent
    get() = capturingTextOnExceptions {
        // org.json getJSONObject throws a JSONException when "content" or "mediaSession" is
        // absent, so that failure is raised inside the capturingTextOnExceptions block.
        val mediaSession = getJSONObject("content").getJSONObject("mediaSession")
        VideoStartScreenSharingEvent(
            getString("topicId"),
            getJSONObject("sender").asLoganUserInfo,
            mediaSession.parseMediaSessionData()
        )
    }

val JSONObject.asVideoStopScreenSharingEvent: VideoStopScreenSharingEvent
    get() = capturingTextOnExceptions {
        val mediaSession = getJSONObject("content").getJSONObject("mediaSession")
        VideoStopScreenSharingEvent(
            getString("topicId"),
            getJSONObject("sender").asLoganUserInfo,
            mediaSession.parseMediaSessionData()
        )
    }
