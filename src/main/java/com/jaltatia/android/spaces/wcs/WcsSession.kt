/*
 * Declares the contract for one WCS connection: connecting and disconnecting, starting and
 * stopping screen, video and whiteboard sharing, sending frames and whiteboard drawing events, and
 * exposing incoming frame tags and live events as channels. Each stop operation comes in both a
 * plain and a suspending form.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate
import kotlinx.coroutines.channels.ReceiveChannel

interface WcsSession {

    /**
     * Incoming frame tags arrive through a ReceiveChannel, so each tag is delivered to only one
     * receiver.
     */
    val screenSharingFrameEvents: ReceiveChannel<WcsScreenSharingFrameTag>

    val liveEvents: ReceiveChannel<LiveEvent>

    val hasQueuedEvents: Boolean

    fun addEventsListener(listener: WcsEventsListener)

    fun removeEventsListener(listener: WcsEventsListener)

    fun connect()

    fun disconnect(preDisconnectWork: (suspend () -> Unit)? = null)

    fun cancel()

    fun stopScreenSharing()

    suspend fun stopScreenSharingSuspend()

    fun stopVideoSharing()

    suspend fun stopVideoSharingSuspend()

    fun sendFrame(screenSharingFrame: WcsScreenSharingFrame)

    fun handleNotEnoughBandwidthForSharing()

    fun startVideoSharing()

    fun startSharingScreen()

    fun startWhiteboard(whiteboardIndex: String)

    fun stopWhiteboard()

    suspend fun stopWhiteboardSuspend()

    fun sendDeleteSelectionEvent(group: String, shapeId: String, selection: Coordinate)

    fun sendDrawTextEvent(group: String, text: String, textSize: Int, color: Int, position: Coordinate)

    fun sendMoveSelectionEvent(group: String, shapeId: String, offset: Coordinate, selection: Coordinate)

    /**
     * A line is passed as a list of coordinates rather than as two endpoints.
     */
    fun sendDrawLineEvent(group: String, alpha: Int, color: Int, strokeWidth: Int, coordinates: List<Coordinate>)

    fun sendDrawCircleEvent(group: String, alpha: Int, color: Int, strokeWidth: Int, point1: Coordinate, point2: Coordinate)

    fun cleanWhiteboard(group: String)
}
