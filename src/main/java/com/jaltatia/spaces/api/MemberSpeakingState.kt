package com.jaltatia.spaces.api

/**
 * What the member is doing at the moment about active talking and a noisy place
 */
enum class MemberSpeakingState {
    /**
     * Set by Member.updateSpeakingState, and reset when no media sessions remain.
     */
    NOT_TALKING,
    ACTIVE_TALKER,
    OTHER_TALKER
}
