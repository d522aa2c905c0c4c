/*
 * Shows a dial pad whose text field mirrors a dial string held in an activity-scoped view model.
 * Keypad presses arrive through the keypad view model's live data. The handlers compute a new dial
 * string from the field's text and selection and write it to the dial pad view model. That view
 * model's live data then sends the string back, where it is formatted and redrawn with the caret
 * shifted. Typing in the field also feeds the view model, but only when the normalized text
 * differs, which keeps the round trip from looping.
 */
package com.jaltatia.spaces.ui.dashboard

import android.graphics.Shader
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.spaces.utilities.TileDrawable
import com.jaltatia.android.spaces.utilities.getAsEditable
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.keypad.KeypadFragment
import com.jaltatia.spaces.ui.keypad.KeypadViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.math.max

class DialpadFragment : DaggerFragment() {

    lateinit var editText: EditText

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Both view models are scoped to the host activity, so they outlive this fragment's view and
     * are shared with any fragment of that activity that requests them the same way.
     */
    private val keypadViewModel: KeypadViewModel by activityViewModels { viewModelFactory }
    internal val dialpadViewModel: DialpadViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dialpad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.background = TileDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.aura_calling_background)!!,
                Shader.TileMode.REPEAT
        )

        editText = view.findViewById(R.id.dialstring)
        with(keypadViewModel) {
            editText.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(s: Editable?) {

                    s?.let {
                        val dialedNumber = s.toString()
                        // Setting formatted text in handleDialStringChanged fires this watcher
                        // again. Comparing the normalized form with the stored string stops the
                        // same value from being written back.
                        if (dialedNumber != null && dialedNumber.getNormalizePhoneNumber() != dialpadViewModel.dialString)
                            dialpadViewModel.dialString = dialedNumber

                    }

                    // Empty text disables the call and backspace buttons and drops focus from the
                    // field.
                    val isZero = s == null || s.isEmpty()
                    callButtonEnabled = !isZero
                    backspaceButtonEnabled = !isZero
                    if (isZero) {
                        if (editText.hasFocus()) {
                            editText.clearFocus()
                        }
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            buttonPressedLiveData.observe(viewLifecycleOwner, {buttonPressed -> handleButtonPressed(buttonPressed)})
            buttonLongPressedLiveData.observe(viewLifecycleOwner, {buttonLongPressed -> handleButtonLongPressed(buttonLongPressed)})
        }
        dialpadViewModel.dialStringLiveData.observe(viewLifecycleOwner, { newDialString -> handleDialStringChanged(newDialString) })

        // The saved state is null only on first creation. On recreation the child fragment manager
        // restores the keypad itself, so adding it again would duplicate it.
        savedInstanceState ?: childFragmentManager.beginTransaction()
            .add(R.id.keypad, KeypadFragment.newInstance(true), "KEYPAD_FRAGMENT")
            .disallowAddToBackStack()
            .commit()

    }

    companion object {
        @JvmStatic
        fun newInstance(): DialpadFragment {
            return DialpadFragment()
        }
    }

    /**
     * Gets called when global dial string changes and redraws the displayed (local) dialstring.
     */
    internal fun handleDialStringChanged(newDialString: String) {
        val oldDialString: String = editText.text.toString()

        val formattedNewDialString = newDialString.getAsFormattedPhoneNumber()

        // Shifts the caret by the change in length. For example, if the field held 6 characters
        // with the caret at 6 and the formatted string has 7, the caret moves to 7. A large
        // deletion can make this negative, which the next line clamps to 0.
        val newCaretPos = editText.selectionEnd + (formattedNewDialString.length - oldDialString.length)
        val finalCaretPos = max(newCaretPos, 0)

        editText.setText(formattedNewDialString.getAsEditable())
        editText.setSelection(finalCaretPos)
    }

    /**
     *  Gets called when the button is being pressed and alters global dialstring accordingly
     */
     internal fun handleButtonPressed(button: KeypadFragment.KeypadButton) {

        when (button) {
            KeypadFragment.KeypadButton.BUTTON_BACKSPACE -> {
                // The field is never edited here. Each button only sets the view model's string,
                // and the field is redrawn when its live data fires.
                dialpadViewModel.dialString = editText.getTextAfterBackspace()
            }
            KeypadFragment.KeypadButton.BUTTON_CALL -> {
                dialpadViewModel.call()
            }
            KeypadFragment.KeypadButton.BUTTON_REDIAL -> {
                dialpadViewModel.redial()
            }
            else -> {
                // Any other button inserts its short-press text in place of the current selection.
                dialpadViewModel.dialString = editText.newTextAfterInsertingInSelection(button.asShortPressString)
            }
        }
    }

    /**
     *  Gets called when the button is long pressed and alters global dialstring accordingly
     */
    internal fun handleButtonLongPressed(button: KeypadFragment.KeypadButton){
        when (button) {
            KeypadFragment.KeypadButton.BUTTON_BACKSPACE -> {
                // A long press on backspace clears the whole dial string.
                dialpadViewModel.dialString = ""
            }
            else -> {
                // Other buttons insert their long-press text in place of the selection.
                dialpadViewModel.dialString = editText.newTextAfterInsertingInSelection(button.asLongPressString)
            }
        }
    }

}
