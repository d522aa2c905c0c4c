package com.jaltatia.spaces.mpaas

/** SDP offer or answer. */
enum class SdpType {
    /**
     * Declaration order fixes the ordinals; reordering changes any ordinal-based use.
     */
    OFFER,
    ANSWER
}
