/*
 * Helpers for live-event parsing: a default user-agent string, a case-insensitive mapping from
 * event-name strings to LiveEventType, and an entry point that passes an XML payload to a new
 * LiveEventsParser. A fresh parser is created on each call because LiveEventsParser keeps its
 * events in an instance list that it never clears.
 */
@file:JvmName("LiveEventKt")

package io.zang.spaces.wcs

/**
 * Default for LiveEvent.userAgent when no user agent is supplied.
 */
internal const val DEFAULT_USER_AGENT = "WebSocket Server"

internal fun parseLiveEventType(string: String): LiveEventType {
    // Only the name is lowercased, not trimmed, so "StartMeeting" matches but " startmeeting"
    // reaches the else branch; that LiveEventParserException passes unchanged through
    // LiveEventsParser.parse, which catches only pull-parser and I/O errors.
    return when(string.lowercase()) {
        "startmeeting" -> LiveEventType.START_MEETING
        "endmeeting" -> LiveEventType.END_MEETING
        "allowpresenting" -> LiveEventType.ALLOW_PRESENTING
        "denypresenting" -> LiveEventType.DENY_PRESENTING
        "ejectparticipant" -> LiveEventType.EJECT_PARTICIPANT
        "servercapabilities" -> LiveEventType.SERVER_CAPABILITIES
        "setmoderator" -> LiveEventType.SET_MODERATOR
        "startwhiteboard" -> LiveEventType.START_WHITEBOARD
        "addwhiteboard" -> LiveEventType.ADD_WHITEBOARD
        "deletewhiteboard" -> LiveEventType.DELETE_WHITEBOARD
        "startdrawshape" -> LiveEventType.START_DRAW_SHAPE
        "drawshape" -> LiveEventType.DRAW_SHAPE
        "enddrawshape" -> LiveEventType.END_DRAW_SHAPE
        "drawcircle" -> LiveEventType.DRAW_CIRCLE
        "drawtext" -> LiveEventType.DRAW_TEXT
        "moveselection" -> LiveEventType.MOVE_SELECTION
        "deleteselection" -> LiveEventType.DELETE_SELECTION
        "cleardrawing" -> LiveEventType.CLEAR_DRAWING
        "endwhiteboard" -> LiveEventType.END_WHITEBOARD
        "sendslide" -> LiveEventType.SEND_SLIDE
        "endpresentation" -> LiveEventType.END_PRESENTATION
        "sendmessage" -> LiveEventType.SEND_MESSAGE
        "addnote" -> LiveEventType.ADD_NOTE
        "startscreensharing" -> LiveEventType.START_SCREEN_SHARING
        "pausescreensharing" -> LiveEventType.PAUSE_SCREEN_SHARING
        "endscreensharing" -> LiveEventType.END_SCREEN_SHARING
        "requestcontrol" -> LiveEventType.REQUEST_CONTROL
        "grantcontrol" -> LiveEventType.GRANT_CONTROL
        "startcontrol" -> LiveEventType.START_CONTROL
        "declinecontrol" -> LiveEventType.DECLINE_CONTROL
        "denycontrol" -> LiveEventType.DENY_CONTROL
        "endcontrol" -> LiveEventType.END_CONTROL
        else -> throw LiveEventParserException("Unable to parse LiveEventType \"$string\"")
    }
}

/**
 * Returns every event in the payload plus the offset from the live_events element's next
 * attribute; malformed XML surfaces as LiveEventParserException.
 */
internal fun parseLiveEventsXML(data: String): LiveEventResult {
    return LiveEventsParser().parse(data)
}
