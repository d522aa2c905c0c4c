/*
 * Event for all parties muted in a topic with an exclude value; its log text shows only the topic
 * id, labelled spaceId.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.Exclude

data class AllPartiesMutedEvent(
    val topicId: String,
    val exclude: Exclude
) : LoggableWebsocketEvent {
    override val logRepresentation: String
        get() = "app.event.all.parties.muted spaceId=$topicId"
}
