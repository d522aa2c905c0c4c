/*
 * Base bottom sheet for direct-space actions. onCreate reads the space id and caches the space
 * from the login session, and onViewCreated binds the phone-number container and subscribes to
 * connectivity and space-change notifications. Subclasses render in updateViews. Listener
 * callbacks replace the cached space and re-render once started, or dismiss the sheet when the
 * space is gone, deleted or archived. Tapping a phone-number row returns its value as a fragment
 * result and closes the sheet.
 */
package com.jaltatia.spaces.ui.direct

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.getPhoneNumberWithType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject

/**
 * Bundle key for the tapped number's value; the click listener builds the bundle with the same
 * literal string.
 */
const val AUDIO_CALL_PHONE_NUMBER = "AUDIO_CALL_PHONE_NUMBER"
const val SHOW_PHONE_NUMBERS_REQUEST = "SHOW_PHONE_NUMBERS_REQUEST"

abstract class DirectSpaceBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {

    protected lateinit var spaceId: String
    protected var space: Space? = null

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    /**
     * True when the session enables either Spaces or Aura calling; false when there is no login
     * session.
     */
    private val audioCallingEnabledForUser: Boolean
        get() = loginSession?.let {
            it.spacesCallingEnabledForUser || it.auraCallingEnabledForUser
        } ?: false

    @Inject
    protected lateinit var spaceNotifier: SpaceChangesNotifier

    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    protected lateinit var phoneNumberContainer: ViewGroup

    protected val loginSession: LoginSession?
        get() = currentUserManager.getLoginSession()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if SPACE_ID is missing, so the sheet must be built through a factory such as
        // newInstance that sets it.
        spaceId = requireArguments().getString("SPACE_ID")!!
        // Null when there is no session or the id is unknown.
        space = loginSession?.spaceById(spaceId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    abstract fun updateViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phoneNumberContainer = view.findViewById(R.id.container_phone_numbers)

        // The fragment itself is the lifecycle owner, so delivery stops once the fragment is
        // destroyed.
        networkStatusMonitor.connectivityLiveData.observe(
            this,
            { isNetworkAvailable ->
                handleNetworkConnection(isNetworkAvailable)
            }
        )

        // Paired with removal in onDestroyView so the listener does not outlive the view it
        // updates.
        spaceNotifier.addSpaceListener(spaceListener)
    }

    override fun onResume() {
        super.onResume()

        updateViews()
    }

    override fun onDestroyView() {
        spaceNotifier.removeSpaceListener(spaceListener)

        super.onDestroyView()
    }

    /**
     * Defers the refresh until the lifecycle is at least STARTED, so views are not touched while
     * the sheet is stopped.
     */
    internal fun handleNetworkConnection(hasNetwork: Boolean) {
        lifecycleScope.launchWhenStarted {
            updateViews()
        }
    }

    /**
     * Each callback updates the cached space at once but defers updateViews or dismiss through
     * launchWhenStarted.
     */
    protected val spaceListener: SpaceListener = object : SpaceListener {
        override fun onGroupSpacesUpdated() {
            // A bulk update looks the space up again by id; null means it left the session, so the
            // sheet closes.
            val updatedSpace = loginSession?.spaceById(spaceId)

            if (updatedSpace != null) {
                space = updatedSpace

                lifecycleScope.launchWhenStarted {
                    updateViews()
                }
            } else {
                lifecycleScope.launchWhenStarted {
                    dismiss()
                }
            }
        }

        override fun onSpaceUpdated(updatedSpace: Space) {
            // Changes to other spaces are ignored.
            if (updatedSpace.isEqualTo(space)) {
                space = updatedSpace

                lifecycleScope.launchWhenStarted {
                    updateViews()
                }
            }
        }

        override fun onSpaceRoleChanged(updatedSpace: Space) {
            if (updatedSpace.isEqualTo(space)) {
                space = updatedSpace

                lifecycleScope.launchWhenStarted {
                    updateViews()
                }
            }
        }

        override fun onSpaceDeleted(deletedSpace: Space) {
            if (deletedSpace.isEqualTo(space)) {
                lifecycleScope.launchWhenStarted {
                    dismiss()
                }
            }
        }

        override fun onSpaceArchived(archivedSpace: Space) {
            if (archivedSpace.isEqualTo(space)) {
                lifecycleScope.launchWhenStarted {
                    dismiss()
                }
            }
        }
    }

    protected fun addPhoneNumbersToMenu() {
        val space = space

        if (space != null && !space.isGroupDM) {
            // A non-group direct space is expected to have another party; the !! throws otherwise.
            val otherMember = space.directOtherParty!!

            val displayablePhoneNumbers = otherMember.userInfo.phoneNumbers.filter {
                it.isDisplayable
            }

            // Clearing before adding keeps repeated updateViews calls from stacking duplicate
            // rows, and leaves the container empty if calling is off or no number is displayable.
            phoneNumberContainer.removeAllViews()

            // Example: calling enabled with two displayable numbers gives two rows; calling off,
            // or zero displayable numbers, leaves the container empty.
            if (audioCallingEnabledForUser && displayablePhoneNumbers.isNotEmpty()) {

                val phoneNumberViews = displayablePhoneNumbers.map {
                    createPhoneNumberView(it)
                }

                phoneNumberViews.forEach {
                    phoneNumberContainer.addView(it)
                }
            }
        } else {
            phoneNumberContainer.removeAllViews()
        }
    }

    /**
     * Wrapping the activity in a ContextThemeWrapper applies the TopicBottomSheetActions style to
     * a view created in code.
     */
    private fun createPhoneNumberView(phoneNumber: UserPhoneNumber): MaterialTextView = MaterialTextView(
        ContextThemeWrapper(
            activity,
            R.style.TopicBottomSheetActions
        ),
        null,
        0
    ).apply {
        this.text = getPhoneNumberWithType(this.resources, phoneNumber)

        setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_call_32dp,
            0,
            0,
            0
        )

        setOnClickListener {
            // These literals equal AUDIO_CALL_PHONE_NUMBER and SHOW_PHONE_NUMBERS_REQUEST, so a
            // listener registered under that request key reads the number from that bundle key.
            val result = bundleOf("AUDIO_CALL_PHONE_NUMBER" to phoneNumber.value)
            setFragmentResult("SHOW_PHONE_NUMBERS_REQUEST", result)
            dismiss()
        }
    }
}
