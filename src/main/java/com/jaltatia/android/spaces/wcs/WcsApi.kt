/*
 * Declares what a WCS session client sends. This is a suspending request that opens a live session
 * and returns its parsed result, and suspending senders for screen, video and whiteboard start and
 * stop events. The whiteboard senders also cover drawing, text, selection and clearing. There are
 * also a frame tag sender, a check for queued outgoing data, and a close. Every event sender
 * except sendFrameTag takes the meeting id, participant id and participant name. The drawing,
 * text, selection and clearing senders also take a group, and points are given as Coordinate
 * values.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate

/**
 * Requests and events that a WCS session sends to the server; [WcsWebSocket] implements it.
 */
interface WcsApi {

    /**
     * True while sent data still waits in the outgoing queue.
     */
    val hasQueuedEvents: Boolean

    /**
     * Requests a live session.
     *
     * @return the result of the request.
     */
    @Throws(LiveSessionParserException::class)
    suspend fun liveSessionRequest(
        token: String,
        meetingID: String,
        participantID: String,
        ejected: Boolean? = null,
        remoteControlEnabled: Boolean? = null,
        privateChatEnabled: Boolean? = null,
        clientVersion: String? = null,
        sharingReception: Boolean? = null
    ): LiveSessionResult

    suspend fun sendStartSharingScreenEvent(meetingID: String, participantID: String, participantName: String)

    suspend fun sendStopScreenSharingEvent(meetingID: String, participantID: String, participantName: String)

    suspend fun sendStartVideoSharingEvent(meetingID: String, participantID: String, participantName: String)

    suspend fun sendStopVideoSharingEvent(meetingID: String, participantID: String, participantName: String)

    /**
     * The start event names the whiteboard by a string index, while the stop event takes no index.
     */
    suspend fun sendStartWhiteboardEvent(meetingID: String, participantID: String, participantName: String, whiteboardIndex: String)

    suspend fun sendStopWhiteboardEvent(meetingID: String, participantID: String, participantName: String)

    suspend fun sendCleanWhiteboardEvent(meetingID: String, participantID: String, participantName: String, group: String)

    /**
     * Takes one frame tag object instead of the meeting and participant identifiers that the other
     * senders need.
     */
    suspend fun sendFrameTag(frameTag: WcsScreenSharingFrameTag)

    suspend fun sendDrawLineEvent(meetingID: String, participantID: String, participantName: String, group: String, alpha: Int, color: Int, strokeWidth: Int, coordinates: List<Coordinate>)

    suspend fun sendDrawCircleEvent(meetingID: String, participantID: String, participantName: String, group: String, alpha: Int, color: Int, strokeWidth: Int, point1: Coordinate, point2: Coordinate)

    suspend fun sendDrawTextEvent(meetingID: String, participantID: String, participantName: String, group: String, text: String, textSize: Int, color: Int, position: Coordinate)

    suspend fun sendDeleteSelectionEvent(meetingID: String, participantID: String, participantName: String, group: String, shapeId: String, selection: Coordinate)

    /**
     * Unlike the delete event, this one takes two points, moveTo and selection, in addition to the
     * shape id.
     */
    suspend fun sendMoveSelectionEvent(meetingID: String, participantID: String, participantName: String, group: String, shapeId: String, moveTo: Coordinate, selection: Coordinate)

    /**
     * Closes the connection normally.
     */
    fun close()
}
