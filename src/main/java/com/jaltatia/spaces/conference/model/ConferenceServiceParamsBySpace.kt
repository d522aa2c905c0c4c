package com.jaltatia.spaces.conference.model

/**
 * Parameters required to create a conference service connection for a space
 */
internal data class ConferenceServiceParamsBySpace(
    override val spaceName: String,
    val spaceId: String,
    override val isDirect: Boolean,
    override val isAura: Boolean
) : ConferenceServiceParams()
