/*
 * Each live event kind is paired with the exact string used for it in the events XML, which is
 * readable through asString.
 */
package com.jaltatia.android.spaces.wcs

/**
 * Contains possible live event types & their names from the XML
 */
enum class LiveEventType(val asString: String) {
    /**
     * Declaration order fixes each constant's ordinal, so inserting or reordering entries changes
     * ordinal and compareTo results; asString values have to match the feed's spelling character
     * for character.
     */
    START_WHITEBOARD("StartWhiteboard"),
    ADD_WHITEBOARD("AddWhiteboard"),
    DELETE_WHITEBOARD("DeleteWhiteboard"),
    START_DRAW_SHAPE("StartDrawShape"),
    DRAW_SHAPE("DrawShape"),
    END_DRAW_SHAPE("EndDrawShape"),
    DRAW_CIRCLE("DrawCircle"),
    DRAW_TEXT("DrawText"),
    MOVE_SELECTION("MoveSelection"),
    DELETE_SELECTION("DeleteSelection"),
    CLEAR_DRAWING("ClearDrawing"),
    END_WHITEBOARD("EndWhiteboard"),
    SEND_SLIDE("SendSlide"),
    END_PRESENTATION("EndPresentation"),
    SEND_MESSAGE("SendMessage"),
    ADD_NOTE("AddNote"),
    START_SCREEN_SHARING("StartScreenSharing"),
    PAUSE_SCREEN_SHARING("PauseScreenSharing"),
    END_SCREEN_SHARING("EndScreenSharing"),
    START_VIDEO_SHARING("StartVideoSharing"),
    END_VIDEO_SHARING("EndVideoSharing"),
    REQUEST_CONTROL("RequestControl"),
    GRANT_CONTROL("GrantControl"),
    START_CONTROL("StartControl"),
    DECLINE_CONTROL("DeclineControl"),
    DENY_CONTROL("DenyControl"),
    END_CONTROL("EndControl"),
    ALLOW_PRESENTING("AllowPresenting"),
    DENY_PRESENTING("DenyPresenting"),
    EJECT_PARTICIPANT("EjectParticipant"),
    /**
     * LiveEventsParser falls back to START_MEETING when an event element has no type attribute.
     */
    START_MEETING("StartMeeting"),
    END_MEETING("EndMeeting"),
    SET_MODERATOR("SetModerator"),
    SERVER_CAPABILITIES("ServerCapabilities")
}
