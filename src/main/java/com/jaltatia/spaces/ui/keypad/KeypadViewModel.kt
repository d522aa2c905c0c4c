/*
 * Backs the keypad screen. Presses and long presses are re-emitted as one-shot events for
 * observers. The call and backspace enabled flags are held as non-null observable booleans that
 * start false. DTMF tones go through the injected player only when playback is switched on.
 */
package com.jaltatia.spaces.ui.keypad

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.spaces.call.DtmfTonePlayer
import com.jaltatia.spaces.ui.keypad.KeypadFragment.KeypadButton
import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject

internal class KeypadViewModel @Inject constructor(
    private val tonePlayer: DtmfTonePlayer
) : ViewModel() {

    private val buttonPressedInt = LiveEvent<KeypadButton>()
    val buttonPressedLiveData: LiveData<KeypadButton> = buttonPressedInt

    private val buttonLongPressedInt = LiveEvent<KeypadButton>()
    val buttonLongPressedLiveData: LiveData<KeypadButton> = buttonLongPressedInt

    private val callButtonEnabledInt = MutableNonNullLiveData<Boolean>(false)
    val callButtonEnabledLiveData: LiveData<Boolean> = callButtonEnabledInt

    /**
     * Writes go through postValue, so observers see the change later, and a read right after a
     * write can still return the old value.
     */
    var callButtonEnabled: Boolean
        get() = callButtonEnabledInt.value
        set(value) = callButtonEnabledInt.postValue(value)

    private val backspaceButtonEnabledInt = MutableNonNullLiveData<Boolean>(false)
    val backspaceButtonEnabledLiveData: LiveData<Boolean> = backspaceButtonEnabledInt

    var backspaceButtonEnabled: Boolean
        get() = backspaceButtonEnabledInt.value
        set(value) = backspaceButtonEnabledInt.postValue(value)

    internal var dtmfTonePlaybackEnabled = false

    internal fun onButtonPressed(button: KeypadButton) = buttonPressedInt.postValue(button)
    internal fun onButtonLongPressed(button: KeypadButton) = buttonLongPressedInt.postValue(button)

    /**
     * Does nothing while dtmfTonePlaybackEnabled is false, and also does nothing for buttons whose
     * asDtmfTone is null.
     */
    internal fun playDtmfTone(key: KeypadButton) {
        if (dtmfTonePlaybackEnabled) {
            key.asDtmfTone?.let(tonePlayer::playDtmfTone)
        }
    }

}
