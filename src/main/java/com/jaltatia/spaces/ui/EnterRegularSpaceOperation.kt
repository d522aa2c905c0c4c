/*
 * Joins a Space directly by its identifier: perform passes spaceId to the login session's
 * joinSpace and returns that result as is. The same identifier serves as the password key and
 * appears in the description, for example "space abc in foreign environment" when auxiliary is
 * true.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.model.LoginSession
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Operation for entering regular Space by its identifier.
 */
@Parcelize
data class EnterRegularSpaceOperation @JvmOverloads constructor(
    val spaceId: String,
    override val meetingOptions: EnterMeetingOptions = EnterMeetingOptions(),
    override val initialTab: SpaceTabType? = null,
    override val auxiliary: Boolean = false,
    override val messageId: String? = null
) : EnterSpaceOperation() {

    @IgnoredOnParcel
    override val idForPassword: String = spaceId

    @IgnoredOnParcel
    override val spaceDescription: String = buildString(128) {
        append("space ")
        append(spaceId)
        if (auxiliary) {
            append(" in foreign environment")
        }
    }

    override suspend fun perform(loginSession: LoginSession): GetSpaceResult {
        return loginSession.joinSpace(spaceId)
    }

    /**
     * Every other field, including initialTab and messageId, is copied unchanged; only the options
     * gain auto-start.
     */
    override fun withAutoStartEnabled(): EnterRegularSpaceOperation {
        return copy(
            meetingOptions = meetingOptions.withAutoStartEnabled()
        )
    }
}
