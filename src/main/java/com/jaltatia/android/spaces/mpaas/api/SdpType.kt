package com.jaltatia.android.spaces.mpaas.api

/**
 * Type of Session Description Protocol (SDP) payload used in call signaling.
 */
enum class SdpType {
    /** Local media communication capabilities. */
    OFFER,

    /** Media communication preferences sent in reply to an [OFFER]. */
    ANSWER
}
