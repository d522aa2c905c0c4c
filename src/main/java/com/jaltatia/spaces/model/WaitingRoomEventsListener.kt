/*
 * Callback for the outcome of a space's waiting room, keyed by space id.
 */
package com.jaltatia.spaces.model

interface WaitingRoomEventsListener {

    fun onWaitingRoomAccessGranted(spaceId: String)

    fun onWaitingRoomAccessDenied(spaceId: String)

}
