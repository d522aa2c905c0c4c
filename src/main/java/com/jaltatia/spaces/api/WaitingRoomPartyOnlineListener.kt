/*
 * Callbacks for waiting room changes in a Space: one party's online state, all parties offline, or
 * the ids of parties that left.
 */
package com.jaltatia.spaces.api

interface WaitingRoomPartyOnlineListener {
    fun onWaitingRoomPartyOnlineForSpace(party: User, online: Boolean, space: Space)
    fun onWaitingRoomAllPartiesOfflineForSpace(space: Space)
    fun onWaitingRoomPartiesLeft(space: Space, leftPartyIds: Collection<String>)
}
