package com.jaltatia.spaces.ui.join

import androidx.annotation.StringRes

/**
 * Whether the join form may be sent.
 */
sealed class JoinMeetingFormState

/**
 * The display name can't be used; [stringId] says why.
 */
data class DisplayNameError(@StringRes val stringId: Int) : JoinMeetingFormState()

/**
 * The form holds what joining needs.
 */
object JoinMeetingValidData : JoinMeetingFormState()
