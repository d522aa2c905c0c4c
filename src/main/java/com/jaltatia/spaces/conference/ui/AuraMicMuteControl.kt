package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.spaces.R

/**
 * Audio mute call control. Shows audio on or audio off.
 */
class AuraMicMuteControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MicMuteControl(context, attrs, defStyleAttr) {

    /**
     * Sets the icon as muted
     */
    override fun setMuted() {
        setImageResource(R.drawable.ic_aura_call_mute_activated)
        // The label names the action a tap performs, so the muted state reads as unmute.
        setText(R.string.unmute)
        contentDescription = resources.getString(R.string.unmute_audio)
        // The tag string tells the muted, unmuted and disabled states apart.
        tag = "mic_muted"
    }

    /**
     * Sets the icon as unmuted
     */
    override fun setUnmuted() {
        setImageResource(R.drawable.ic_aura_call_mute)
        setText(R.string.mute)
        contentDescription = resources.getString(R.string.mute_audio)
        tag = "mic_unmuted"
    }

    /**
     * Shows the control as disabled
     */
    fun setDisabledState() {
        // The text label is left as it was; only the icon, description and tag change.
        setImageResource(R.drawable.ic_aura_call_mute_disabled)
        contentDescription = resources.getString(R.string.mute_audio)
        tag = "mic_conotrol_disabled"
    }
}
