package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent
import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.jaltatia.spaces.call.placeCallUsingAuraCalling
import com.jaltatia.spaces.ui.common.ErrorCompatibleRadioButton

/**
 * Fragment used for showing a list of available deployments available to assign to current user.
 * The user must select deployment from this list, to get opted in for such deployment.
 */
class DeploymentSelectorFragment : SettingSelectorFragment() {

    override val toolbarTitle: Int = R.string.spaces_calling_assignment

    /**
     * For simplicity, wizard mode can only initiate a call to outgoing call number once.
     * To achieve that, we assign this value to true, after initiating the call.
     */
    private var callStarted = false

    /**
     * Saving and calling both start the same opt-in; true means the assignment to the selected
     * deployment has started.
     */
    override fun save(): Boolean = startOptIn()
    override fun call(): Boolean = startOptIn()

    /**
     * Returns false without network, only logging a warning. Returns false and leaves this screen
     * when the view model does not start the assignment.
     */
    private fun startOptIn(): Boolean =
        if (userSettingsViewModel.hasNetwork) {
            if (userSettingsViewModel.assignUserToAuraSystem(selectedItemId)) {
                true
            } else {
                // Assignment was not started, go back to the previous screen
                activity?.supportFragmentManager?.popBackStackImmediate()
                false
            }
        } else {
            log.warn("Received Aura Opt-In request but there is no network access.")
            false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userSettings = userSettingsViewModel.userSettings.value

        // In wizard mode with auto opt-in, the default deployment is added and selected first,
        // then the opt-in is started right away
        val autoOptInNeeded = wizardMode && userSettings != null && userSettings.autoOptInReady

        // The null check repeats what autoOptInNeeded already implies, so that userSettings can be
        // used as non-null in this block.
        if (autoOptInNeeded && userSettings != null) {
            if (userSettings.auraSystemId.isNotEmpty()) {
                selectedItemId = userSettings.auraSystemId
                radioGroup.addView(
                    createRadioButtonWithValue(userSettings.auraSystemName, userSettings.auraSystemId),
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                // first() throws NoSuchElementException if there is no configured system ID and no
                // self-assignable systems.
                userSettings.selfAssignAuraSystems.first().let {
                    selectedItemId = it.id
                    radioGroup.addView(
                        createRadioButtonWithValue(it.name, it.id),
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // try to create a call right after we select the selectedItemId
            // for wizard to auto-opt in to the very first, default deployment
            call()
        }

        // add the remaining self-assignable deployments, skipping the one already added above
        userSettings?.selfAssignAuraSystems?.let { selfAssignDeployments ->
            selfAssignDeployments
                .filter { autoOptInNeeded.not() || it.id != selectedItemId }
                .forEach {
                    radioGroup.addView(
                        createRadioButtonWithValue(it.name, it.id),
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
            }
        }

        // Buttons are found by a tag equal to their item ID. If no button matches selectedItemId,
        // nothing is checked.
        view.findViewWithTag<RadioButton>(selectedItemId)?.let { radioButton ->
            radioGroup.check(radioButton.id)
        }

        // Tied to viewLifecycleOwner, so status updates stop once the view is destroyed.
        userSettingsViewModel.auraOptInStatus.observe(viewLifecycleOwner) { onNewAuraOptInStatus(it) }
    }

    /**
     * A null event and any status other than OPT_IN or OPT_IN_ERROR are ignored. In wizard mode
     * the first OPT_IN places the outgoing call and finishes the activity. Otherwise the screen
     * pops back only if an opt-in was in progress.
     */
    internal fun onNewAuraOptInStatus(event: AuraStatusUpdatedEvent?) {
        when (event?.optInStatus) {
            AuraOptInStatus.OPT_IN -> if (wizardMode && !callStarted) {
                // Set before placing the call, so a repeated OPT_IN broadcast cannot place a
                // second call.
                callStarted = true
                context?.placeCallUsingAuraCalling(
                    userSettingsViewModel.outgoingCallNumber.value
                )
                activity?.finish()
            } else if (userSettingsViewModel.optInInProgress.value) {
                // pop back if opt-in was in progress when status broadcast was received
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
            AuraOptInStatus.OPT_IN_ERROR -> handleErrorMessage(event)
            else -> {}
        }
    }

    private fun handleErrorMessage(event: AuraStatusUpdatedEvent) {

        // The error is shown on the selected deployment's button. If no button has that tag, the
        // error is dropped.
        radioGroup.findViewWithTag<ErrorCompatibleRadioButton?>(selectedItemId)?.apply {
            setErrorMessage(getErrorMessage(event))
        }
    }

    companion object {

        const val TAG = "DeploymentSelectorFragment"

        /**
         * Creates new instance of DeploymentSelectorFragment
         * @param wizardMode when true means the fragment was called from Activity Start Wizard. In this
         * case, after clicking on any deployment, assign/call is automatically triggered and then the
         * fragment finishes its Activity (doesn't return to caller as usual).
         * @param selectedSystem item ID to be marked as active (selected) one
         */
        @JvmStatic
        fun newInstance(
            wizardMode: Boolean = false,
            selectedSystem: String? = null
        ): DeploymentSelectorFragment =
            DeploymentSelectorFragment().apply {
                arguments = bundleOf(
                    "EXTRA_SELECTED_ITEM" to selectedSystem,
                    "EXTRA_WIZARD_MODE" to wizardMode
                )
            }
    }
}
