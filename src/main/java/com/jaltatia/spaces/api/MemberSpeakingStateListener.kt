package com.jaltatia.spaces.api

/**
 * Interface to inform when Active Talker state change happen.
 */
interface MemberSpeakingStateListener {
    /**
     * Called only when a member's speaking state actually changes value.
     */
    fun onMemberSpeakingStateChanged(member: Member)
}
