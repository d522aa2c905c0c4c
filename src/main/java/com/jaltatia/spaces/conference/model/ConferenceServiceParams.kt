package com.jaltatia.spaces.conference.model

/**
 * A common base class for [ConferenceServiceParamsBySpace] and [ConferenceServiceParamsByCall] that holds common parameters
 */
internal sealed class ConferenceServiceParams {
    /**
     * Sealed, so a when over it can cover both variants exhaustively.
     */
    abstract val spaceName: String
    abstract val isDirect: Boolean
    abstract val isAura: Boolean
}
