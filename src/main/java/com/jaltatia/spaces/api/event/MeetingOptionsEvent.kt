/*
 * Websocket event carrying meeting option values for one topic; each option defaults to null.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.VideoLayout

data class MeetingOptionsEvent(
    val topicId: String,
    val disableEntryExitTones: Boolean? = null,
    val layout: VideoLayout? = null,
    val backgroundTheme: BackgroundTheme? = null
) : LoggableWebsocketEvent {

    /**
     * Options are printed without labels, in field order, so an unset one shows as the literal
     * null.
     */
    override val logRepresentation: String get() =
        "app.event.meeting.options.updated spaceId=$topicId $disableEntryExitTones $layout $backgroundTheme"
}
