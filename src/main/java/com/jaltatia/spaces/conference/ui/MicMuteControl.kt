package com.jaltatia.spaces.conference.ui

import androidx.annotation.StringRes

import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceMuteState

/**
 * Gets the string resource id for mic mute text, depending on [ConferenceMuteState] value.
 *
 * @return the string resource id
 */
@get:StringRes
val ConferenceMuteState.textStringRes: Int
    get() = when (this) {
        // The text names the action the button offers. Transitional states take the label of the
        // state they are moving to, so MUTING already offers unmute.
        ConferenceMuteState.MUTED, ConferenceMuteState.MUTING -> R.string.unmute_audio
        ConferenceMuteState.UNMUTED, ConferenceMuteState.UNMUTING -> R.string.mute_audio
        ConferenceMuteState.HAND_LOWERED, ConferenceMuteState.RAISING_HAND -> R.string.raise_hand
        ConferenceMuteState.HAND_RAISED, ConferenceMuteState.LOWERING_HAND -> R.string.lower_hand
    }
