/*
 * Callbacks that accept or reject all waiting members or one by user id.
 */
package com.jaltatia.spaces.ui.space.member

interface WaitingRoomMemberActionsListener {
    fun acceptAllMembers()
    fun rejectAllMembers()
    fun acceptMember(userId: String)
    fun rejectMember(userId: String)
}
