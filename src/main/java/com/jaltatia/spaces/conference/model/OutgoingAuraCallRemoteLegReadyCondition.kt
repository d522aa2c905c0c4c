/*
 * Picks the initial DTMF string by remote-leg readiness: CALL_ANSWERED prefixes a comma ("12"
 * becomes ",12"), while MEDIA_CONNECTED leaves it unchanged.
 */
package com.jaltatia.spaces.conference.model

enum class OutgoingAuraCallRemoteLegReadyCondition {
    MEDIA_CONNECTED,
    CALL_ANSWERED;

    fun adjustInitialDtmfString(dtmf: String) =
        when (this) {
            MEDIA_CONNECTED -> dtmf
            CALL_ANSWERED -> ",$dtmf"
        }
}
