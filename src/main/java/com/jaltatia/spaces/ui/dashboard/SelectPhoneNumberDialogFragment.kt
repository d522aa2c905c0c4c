/*
 * Bottom sheet that lists a user's phone numbers and returns the one tapped. newInstance drops
 * numbers that are not displayable and stores the rest in the arguments, and onCreate reads them
 * back, so building the fragment without newInstance makes onCreate throw. Once the view exists,
 * one themed row per number replaces the container's children, but only when the current login
 * session enables calling and the list is non-empty. Tapping a row sends that number as a fragment
 * result under PHONE_NUMBER_REQUEST and then closes the sheet.
 */
package com.jaltatia.spaces.ui.dashboard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.getPhoneNumberWithType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject

class SelectPhoneNumberDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * Lazy because requireActivity needs the fragment to be attached; the first read happens while
     * rows are built from onViewCreated.
     */
    private val contextThemeWrapper by lazy {
        ContextThemeWrapper(requireActivity(), R.style.TopicBottomSheetActions)
    }

    private lateinit var phoneNumbers: List<UserPhoneNumber>

    private val loginSession: LoginSession?
        get() = currentUserManager.getLoginSession()

    /**
     * False when there is no login session, as well as when the session turns calling off.
     */
    private val spacesCallingEnabledForUser
        get() = loginSession?.spacesCallingEnabledForUser == true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        phoneNumbers = requireArguments().getParcelableArrayList<UserPhoneNumber>(EXTRA_PHONE_NUMBERS)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addPhoneNumbersToMenu(view.findViewById(R.id.container_phone_numbers))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open fully expanded
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_direct_space_audio_call, container, false)
    }

    private fun addPhoneNumbersToMenu(phoneNumberContainer: ViewGroup) {
        // When either check fails, the inflated layout's own children stay as they are;
        // removeAllViews runs only when real rows will replace them.
        if (spacesCallingEnabledForUser) {
            if (phoneNumbers.isNotEmpty()) {
                phoneNumberContainer.removeAllViews()
                phoneNumbers.forEach { phoneNumber ->
                    phoneNumberContainer.addView(createPhoneNumberView(phoneNumber))
                }
            }
        }
    }

    private fun createPhoneNumberView(phoneNumber: UserPhoneNumber) : MaterialTextView {
        // Passing 0 for defStyleAttr leaves the row's look to the theme on the wrapper rather than
        // to a default style attribute.
        return MaterialTextView(contextThemeWrapper, null, 0).apply {

            text = getPhoneNumberWithType(resources, phoneNumber.value, phoneNumber.type)
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_call_32dp, 0, 0, 0)
            setOnClickListener { 
                // Each row's listener captures its own UserPhoneNumber, so whoever listens for
                // PHONE_NUMBER_REQUEST gets the exact tapped entry under PHONE_NUMBER_RESULT
                // before the sheet is dismissed.
                setFragmentResult(PHONE_NUMBER_REQUEST, bundleOf(PHONE_NUMBER_RESULT to phoneNumber))
                dismiss()
            }
        }
    }

    companion object {

        const val TAG = "PhoneNumbersAudioCallDialogFragment"
        const val EXTRA_PHONE_NUMBERS = "EXTRA_PHONE_NUMBERS"
        const val PHONE_NUMBER_REQUEST = "PHONE_NUMBER_REQUEST"
        const val PHONE_NUMBER_RESULT = "PHONE_NUMBER_RESULT"

        @JvmStatic
        fun newInstance(phoneNumbers: List<UserPhoneNumber>) = SelectPhoneNumberDialogFragment().apply {
            // For example, three numbers with one not displayable yield a two-element ArrayList as
            // the argument.
            phoneNumbers.filterTo(ArrayList(phoneNumbers.size)) { phoneNumber -> phoneNumber.isDisplayable }.also {
                arguments = bundleOf(EXTRA_PHONE_NUMBERS to it)
            }
        }
    }
}
