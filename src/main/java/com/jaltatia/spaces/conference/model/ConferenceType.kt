package com.jaltatia.spaces.conference.model

/**
 * Current type of a [Conference] that defines relation between [Conference] instance and the call that started it.
 */
enum class ConferenceType {
    NON_CALL_CONFERENCE,
    INCOMING_SPACES_CALL,
    OUTGOING_SPACES_CALL,
    INCOMING_AURA_CALL,
    OUTGOING_AURA_CALL;

    /**
     * True for every type except NON_CALL_CONFERENCE.
     */
    val calling: Boolean get() = this != NON_CALL_CONFERENCE
    /**
     * Spaces and Aura calling never overlap; both are false for NON_CALL_CONFERENCE.
     */
    fun isSpacesCalling() = when (this) {
        INCOMING_SPACES_CALL, OUTGOING_SPACES_CALL -> true
        else -> false
    }
    val auraCalling get() = when (this) {
        INCOMING_AURA_CALL, OUTGOING_AURA_CALL -> true
        else -> false
    }
    /**
     * Incoming and outgoing are mutually exclusive; NON_CALL_CONFERENCE is neither.
     */
    val incomingCall get() = when (this) {
        INCOMING_SPACES_CALL, INCOMING_AURA_CALL -> true
        else -> false
    }
    val outgoingCall get() = when (this) {
        OUTGOING_SPACES_CALL, OUTGOING_AURA_CALL -> true
        else -> false
    }
    // Only Aura calls delay the MPaaS start; Spaces calls are not delayed
    val delayedMpaasStart get() = auraCalling || (isSpacesCalling() && false)
}
