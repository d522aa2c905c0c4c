package com.jaltatia.spaces.conference.model

/**
 * Outcome of a self-mute toggle request; only MUTE_TOGGLED reports an actual state change.
 */
enum class SelfMuteToggleResult {
    /**
     * Mute state toggled
     */
    MUTE_TOGGLED,

    /**
     * Mute operation in progress.
     */
    MUTE_IN_PROGRESS,

    /**
     * User has to raise a hand first
     */
    MUST_RAISE_HAND,

    /**
     * User has to wait for permission
     */
    WAIT_FOR_PERMISSION
}
