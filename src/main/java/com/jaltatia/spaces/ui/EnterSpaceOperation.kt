/*
 * Sealed, parcelable description of how to enter a space: each subtype fetches a GetSpaceResult
 * through perform with a login session and exposes the options used on entry.
 */
package com.jaltatia.spaces.ui

import android.os.Parcelable

import com.jaltatia.spaces.api.GetSpaceResult
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.model.LoginSession

sealed class EnterSpaceOperation : Parcelable {

    /**
     * Suspends, so it must be called from a coroutine.
     */
    abstract suspend fun perform(loginSession: LoginSession): GetSpaceResult

    abstract fun withAutoStartEnabled(): EnterSpaceOperation

    abstract val spaceDescription: String?

    abstract val idForPassword: String

    abstract val messageId: String?

    abstract val meetingOptions: EnterMeetingOptions

    abstract val initialTab: SpaceTabType?

    abstract val auxiliary: Boolean
}
