package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.util.AttributeSet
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
        ConferenceMuteState.HAND_LOWERED, ConferenceMuteState.LOWERING_HAND -> R.string.raise_hand
        ConferenceMuteState.HAND_RAISED, ConferenceMuteState.RAISING_HAND -> R.string.lower_hand
    }

/**
 * The microphone control of a conference: it shows the user's mute state (muted, unmuted, or the
 * hand to raise or lower where unmuting needs an admin's permission), and is disabled while a
 * change is on its way to the server.
 */
open class MicMuteControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConferenceButton(context, attrs, defStyleAttr) {

    fun setMuteState(muteState: ConferenceMuteState) {
        isEnabled = !muteState.transitional
        when (muteState) {
            ConferenceMuteState.MUTED, ConferenceMuteState.MUTING -> setMuted()
            ConferenceMuteState.UNMUTED, ConferenceMuteState.UNMUTING -> setUnmuted()
            else -> setHandState(muteState)
        }
    }

    /**
     * Sets the icon as muted
     */
    open fun setMuted() {
        setImageResource(R.drawable.ic_audio_off_white_32dp)
        setText(R.string.unmute)
        contentDescription = resources.getString(R.string.unmute_audio)
        tag = "mic_muted"
    }

    /**
     * Sets the icon as unmuted
     */
    open fun setUnmuted() {
        setImageResource(R.drawable.ic_audio_on_white_32dp)
        setText(R.string.mute)
        contentDescription = resources.getString(R.string.mute_audio)
        tag = "mic_unmuted"
    }

    /**
     * Shows the hand to raise, or the raised hand to lower.
     */
    open fun setHandState(muteState: ConferenceMuteState) {
        setImageResource(R.drawable.ic_raise_hand_white_32dp)
        setText(muteState.textStringRes)
        contentDescription = resources.getString(muteState.textStringRes)
        tag = if (muteState == ConferenceMuteState.HAND_RAISED) "mic_hand_raised" else "mic_hand_lowered"
    }
}
