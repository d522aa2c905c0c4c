package com.jaltatia.spaces.conference.model

/**
 * Enum of possible mute states of the microphone in ongoing conference.
 */
enum class ConferenceMuteState {

    /** Unmuting process in progress (unmute has been requested, but was not yet confirmed by the server).  */
    UNMUTING,

    /** Microphone of the current user has been unmuted and can be heard by other users in the conference.  */
    UNMUTED,

    /** Muting process is in progress (mute has been requested, but was not yet confirmed by the server).  */
    MUTING,


    /** Microphone of the current user has been muted and can't be heard by other users in the conference.  */
    MUTED,

    /** Hand lowering process in progress.  */
    LOWERING_HAND,


    /** Microphone of the current user has been muted and can't be heard by other users in the conference.  */
    HAND_LOWERED,

    /** Hand raising process is in progress.  */
    RAISING_HAND,

    /** Hand of the current user has been raised and microphone can't be heard by other users in the conference.  */
    HAND_RAISED;

    /**
     * Returns `true` for every state except [UNMUTED] and [UNMUTING].
     */
    val muted: Boolean
        get() = when (this) {
            // Both hand states count as muted, so a raised hand is still not audible.
            UNMUTED, UNMUTING -> false
            else -> true
        }


    /**
     * Returns `true` if the state represents a transitional mute state, i.e. one that is not final until a confirmation
     * is received from the server.
     */
    val transitional: Boolean
        get() = when (this) {
            // Exactly these four states are accepted by finalState; the other four are accepted by
            // toggledState.
            MUTING, UNMUTING, RAISING_HAND, LOWERING_HAND -> true
            else -> false
        }


    /**
     * Returns a toggled state if this state is a non-transitional state (i.e. [UNMUTED], [MUTED], [HAND_LOWERED]
     * or [HAND_RAISED]).
     * @return Toggled state.
     * @throws AssertionError If toggling logic was called for a transitional mute-state which is not supported.
     */
    val toggledState: ConferenceMuteState
        get() = when (this) {
            // Toggling a stable state gives the opposite transitional state, which becomes final
            // via finalState once confirmed. For example: UNMUTED, then MUTING, then MUTED.
            UNMUTED -> MUTING
            MUTED -> UNMUTING
            // Hand states toggle only among themselves. No mapping here leads from a hand state to
            // UNMUTED or MUTED.
            HAND_LOWERED -> RAISING_HAND
            HAND_RAISED -> LOWERING_HAND
            else -> throw AssertionError("Should not be called for state $this")
        }


    /**
     * Returns the final state of a transitional state.
     * @return Final state.
     * @throws AssertionError If called for a non-transitional mute-state.
     */
    val finalState: ConferenceMuteState
        get() = when (this) {
            // Throws for stable states, so callers must check transitional first.
            UNMUTING -> UNMUTED
            MUTING -> MUTED
            RAISING_HAND -> HAND_RAISED
            LOWERING_HAND -> HAND_LOWERED
            else -> throw AssertionError("Should not be called for state $this")
        }

}
