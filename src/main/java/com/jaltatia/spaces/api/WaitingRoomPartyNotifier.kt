/*
 * Registers WaitingRoomPartyOnlineListener instances and declares notifications for one party's
 * online state, all parties going offline, or departed party ids, each for a Space.
 */
package com.jaltatia.spaces.api

interface WaitingRoomPartyNotifier {
    fun addWaitingRoomPartyOnlineListener(listener: WaitingRoomPartyOnlineListener)
    fun removeWaitingRoomPartyOnlineListener(listener: WaitingRoomPartyOnlineListener)
    fun notifyWaitingRoomPartyOnlineListeners(party: User, online: Boolean, space: Space)
    fun notifyWaitingRoomPartyOnlineListenersAllPartiesOffline(space: Space)
    fun notifyWaitingRoomPartiesLeft(space: Space, leftPartyIds: Collection<String>)
}
