/*
 * Shows a phone keypad and turns screen touches and hardware key presses into calls on
 * KeypadViewModel. newInstance stores two flags in the arguments. onViewCreated reads them to show
 * or hide the call bar and to set the view model's tone playback flag, then wires each view in
 * buttonsMap to touch, click and, where allowed, long-click listeners. The view model is scoped to
 * the host activity, so other fragments of that activity that use activityViewModels get the same
 * instance. Hardware keys arrive only while a KeyPressNotifier host holds this fragment as a
 * listener, from onAttach until onDetach.
 */
package com.jaltatia.spaces.ui.keypad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.spaces.R
import com.jaltatia.spaces.call.DtmfTone
import com.jaltatia.spaces.ui.KeyPressListener
import com.jaltatia.spaces.ui.KeyPressNotifier
import com.jaltatia.spaces.ui.keypad.KeypadFragment.KeypadButton.*
import dagger.android.support.DaggerFragment
import java.util.EnumSet
import javax.inject.Inject

class KeypadFragment : DaggerFragment(), KeyPressListener {

    companion object {
        const val TAG = "KEYPAD_FRAGMENT"
        const val CALL_BAR_ENABLED_ARG = "CALL_BAR_ENABLED"
        const val DTMF_TONE_PLAYBACK_ENABLED_ARG = "DTMF_TONE_PLAYBACK_ENABLED"

        fun newInstance(
            callbarEnabled: Boolean = false,
            dtmfTonePlaybackEnabled: Boolean = false
        ) = KeypadFragment().apply {
            // Both flags default to false, and getBoolean also returns false for a missing key, so
            // a plain newInstance() hides the call bar and turns tone playback off.
            arguments = Bundle(2).apply {
                putBoolean(CALL_BAR_ENABLED_ARG, callbarEnabled)
                putBoolean(DTMF_TONE_PLAYBACK_ENABLED_ARG, dtmfTonePlaybackEnabled)
            }
        }
    }

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * DaggerFragment injects viewModelFactory in onAttach, which comes before onViewCreated, the
     * first place keypadViewModel is read.
     */
    private val keypadViewModel: KeypadViewModel by activityViewModels { viewModelFactory }

    /**
     * Each key carries its DTMF tone and the text that a short or long press adds. The last three
     * entries take the defaults: no tone and empty strings.
     */
    enum class KeypadButton(
        val asDtmfTone: DtmfTone? = null,
        val asShortPressString: String = "",
        val asLongPressString: String = ""
    ) {
        BUTTON_1(DtmfTone.DTMF_TONE_1, asShortPressString = "1"),
        BUTTON_2(DtmfTone.DTMF_TONE_2, asShortPressString = "2"),
        BUTTON_3(DtmfTone.DTMF_TONE_3, asShortPressString = "3"),
        BUTTON_4(DtmfTone.DTMF_TONE_4, asShortPressString = "4"),
        BUTTON_5(DtmfTone.DTMF_TONE_5, asShortPressString = "5"),
        BUTTON_6(DtmfTone.DTMF_TONE_6, asShortPressString = "6"),
        BUTTON_7(DtmfTone.DTMF_TONE_7, asShortPressString = "7"),
        BUTTON_8(DtmfTone.DTMF_TONE_8, asShortPressString = "8"),
        BUTTON_9(DtmfTone.DTMF_TONE_9, asShortPressString = "9"),
        /**
         * Hardware comma and plus keys reach these long-press strings through onKeyUp.
         */
        BUTTON_STAR(DtmfTone.DTMF_TONE_S, asShortPressString = "*", asLongPressString = ","),
        BUTTON_0(DtmfTone.DTMF_TONE_0, asShortPressString = "0", asLongPressString = "+"),
        BUTTON_POUND(DtmfTone.DTMF_TONE_P, asShortPressString = "#"),
        BUTTON_REDIAL,
        BUTTON_CALL,
        BUTTON_BACKSPACE
    }

    /**
     * Each button is linked to a view id in R.layout.keypad, and onViewCreated looks up every id,
     * so each id must exist in that layout.
     */
    private val buttonsMap = mapOf(
        BUTTON_1 to R.id.one,
        BUTTON_2 to R.id.two,
        BUTTON_3 to R.id.three,
        BUTTON_4 to R.id.four,
        BUTTON_5 to R.id.five,
        BUTTON_6 to R.id.six,
        BUTTON_7 to R.id.seven,
        BUTTON_8 to R.id.eight,
        BUTTON_9 to R.id.nine,
        BUTTON_STAR to R.id.star,
        BUTTON_0 to R.id.zero,
        BUTTON_POUND to R.id.pound,
        BUTTON_REDIAL to R.id.redial_button,
        BUTTON_CALL to R.id.call_button,
        BUTTON_BACKSPACE to R.id.backspace_button,
    )

    /**
     * These three get a long-click listener only while tone playback is off. BUTTON_BACKSPACE has
     * no long-press string, so its long press is handled entirely by the view model.
     */
    private val longPressableButtons =
        EnumSet.of(BUTTON_STAR, BUTTON_0, BUTTON_BACKSPACE)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement KeyPressNotifier never forwards hardware keys to
        // onKeyDown or onKeyUp.
        if (context is KeyPressNotifier) {
            context.registerKeyListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.keypad, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, the call bar keeps its layout visibility and the view model
        // keeps its current flag.
        arguments?.let {
            val callBar = view.findViewById<View>(R.id.call_bar)
            callBar.visibility = if (it.getBoolean(CALL_BAR_ENABLED_ARG)) VISIBLE else GONE
            // The flag is set here, before the loop below reads it to decide whether to show
            // subtitles and register long presses.
            keypadViewModel.dtmfTonePlaybackEnabled =
                it.getBoolean(DTMF_TONE_PLAYBACK_ENABLED_ARG)
        }

        buttonsMap.forEach { (button, buttonViewId) ->
            view.findViewById<View>(buttonViewId).also {
                registerClickListener(it, button)
                if (longPressableButtons.contains(button)) {
                    if (it is KeypadButtonView) {
                        it.setSubtitleInvisible(keypadViewModel.dtmfTonePlaybackEnabled)
                    }

                    // With tone playback on, star, zero and backspace respond only to short
                    // presses.
                    if (!keypadViewModel.dtmfTonePlaybackEnabled) {
                        registerLongClickListener(it, button)
                    }
                }
            }
        }

        // These observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed. Each update looks the button up again by its id.
        keypadViewModel.callButtonEnabledLiveData.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.call_button).isEnabled = it
        }
        keypadViewModel.backspaceButtonEnabledLiveData.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.backspace_button).isEnabled = it
        }
    }

    override fun onDetach() {
        (activity as? KeyPressNotifier)?.unregisterKeyListener(this)
        super.onDetach()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun registerClickListener(view: View, button: KeypadButton) {
        view.setOnClickListener { keypadViewModel.onButtonPressed(button) }

        // Haptic feedback and the tone fire on ACTION_DOWN, at the start of the press. The
        // listener returns false so the view's own handling still runs, and that handling is what
        // delivers the click and long-click.
        view.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                keypadViewModel.playDtmfTone(button)
            }
            false
        }
    }

    private fun registerLongClickListener(view: View, button: KeypadButton) {
        view.setOnLongClickListener {
            keypadViewModel.onButtonLongPressed(button)
            // Returning true consumes the long press, so the view does not also send a click when
            // the finger lifts.
            return@setOnLongClickListener true
        }
    }

    /**
     * A key down only plays the tone, and the digit is entered on key up. Unmapped keys return
     * false so the host can handle them.
     */
    override fun onKeyDown(keyCode: Int): Boolean {
        val dtmfKey = getAsKeypadButton(keyCode)

        return dtmfKey?.let {
            keypadViewModel.playDtmfTone(it)
            true
        } ?: false
    }

    override fun onKeyUp(keyCode: Int): Boolean {
        val dtmfKey = getAsKeypadButton(keyCode)

        return dtmfKey?.let {
            // For example, KEYCODE_PLUS maps to BUTTON_0 and is sent as a long press, which adds
            // "+" instead of "0". KEYCODE_NUMPAD_MULTIPLY maps to star as a short press, which
            // adds "*".
            if (keyCode == KeyEvent.KEYCODE_COMMA || keyCode == KeyEvent.KEYCODE_PLUS || keyCode == KeyEvent.KEYCODE_NUMPAD_ADD) {
                keypadViewModel.onButtonLongPressed(it)
            } else {
                keypadViewModel.onButtonPressed(it)
            }
            return true
        } ?: false

    }

    /**
     * Any key not listed here, including a redial key, returns null, so onKeyDown and onKeyUp
     * return false.
     */
    private fun getAsKeypadButton(keyCode: Int): KeypadButton? = when (keyCode) {
        KeyEvent.KEYCODE_STAR -> BUTTON_STAR
        KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> BUTTON_STAR
        KeyEvent.KEYCODE_POUND -> BUTTON_POUND
        KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_NUMPAD_0, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_NUMPAD_ADD -> BUTTON_0
        KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_NUMPAD_1 -> BUTTON_1
        KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_NUMPAD_2 -> BUTTON_2
        KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_NUMPAD_3 -> BUTTON_3
        KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_NUMPAD_4 -> BUTTON_4
        KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_NUMPAD_5 -> BUTTON_5
        KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_NUMPAD_6 -> BUTTON_6
        KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_NUMPAD_7 -> BUTTON_7
        KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_NUMPAD_8 -> BUTTON_8
        KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_NUMPAD_9 -> BUTTON_9
        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> BUTTON_CALL
        KeyEvent.KEYCODE_CALL -> BUTTON_CALL
        KeyEvent.KEYCODE_DEL -> BUTTON_BACKSPACE
        else -> null
    }
}
