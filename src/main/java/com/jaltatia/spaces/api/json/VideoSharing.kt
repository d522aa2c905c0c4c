/*
 * Turns a JSONObject into a VideoClipSharingEvent by parsing it with Moshi as
 * VideoClipSharingEventJson, keeping only the topic, the sender and the content's media session.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.util.parseUsingMoshi

import org.json.JSONObject

internal val JSONObject.asVideoClipSharingEvent: VideoClipSharingEvent
    get() = parseUsingMoshi(VideoClipSharingEventJson::class.java).asVideoClipSharingEvent

private val VideoClipSharingEventJson.asVideoClipSharingEvent: VideoClipSharingEvent
    get() = VideoClipSharingEvent(topicId, sender, content.mediaSession)
