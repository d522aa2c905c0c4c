package com.jaltatia.spaces.conference.model

/**
 * Parameters required to create a conference service connection for a call
 */
internal data class ConferenceServiceParamsByCall(
    override val spaceName: String,
    val callId: String,
    override val isDirect: Boolean,
    override val isAura: Boolean
) : ConferenceServiceParams()
