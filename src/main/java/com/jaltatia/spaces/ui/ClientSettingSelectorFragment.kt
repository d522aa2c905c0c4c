/*
 * Lets the user pick the calling application from a radio list with one button per AuraClientType,
 * each tagged with the type's name. onViewCreated builds the buttons, then updateClientsList hides
 * the entries that the view model, the user settings or the device report as unavailable, and
 * hides ask-me in wizard mode. save stores the choice and pops the back stack. call either sends a
 * cloud-calling user who has not opted in to the deployment selector, or places the call and
 * finishes the activity.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.AuraClient
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.util.isWorkplaceAvailable

class ClientSettingSelectorFragment : SettingSelectorFragment() {

    override val toolbarTitle = R.string.spaces_calling_application

    companion object {
        const val TAG = "ClientSelectorFragment"
        @JvmStatic
        fun newInstance(selectedClient: String?, wizardMode: Boolean = false) = ClientSettingSelectorFragment().apply {
            arguments = bundleOf(
                "EXTRA_SELECTED_ITEM" to selectedClient,
                "EXTRA_WIZARD_MODE" to wizardMode
            )
        }
    }

    /**
     * Cloud calling needs both the gateway client to be available and the settings to report it,
     * so settings that are not loaded yet (null) count as disabled.
     */
    private fun isCloudCallingEnabled(): Boolean {
        return userSettingsViewModel.isClientAvailable(
            AuraClient.AURA_CALLING_GATEWAY
        ) &&
                userSettingsViewModel.userSettings.value?.cloudCallingAvailable == true
    }

    private fun isWorkplaceEnabled(): Boolean {
        return userSettingsViewModel.isClientAvailable(
            AuraClient.WORKPLACE
        ) && requireContext().isWorkplaceAvailable()
    }

    private fun isTelUriEnabled(): Boolean {
        return userSettingsViewModel.isClientAvailable(
            AuraClient.TEL_URI
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AuraClientType.values().forEach {
            val label = getString(it.stringResourceId)
            // Tagging with the enum name is what lets the initial check and updateClientsList find
            // each button with findViewWithTag.
            radioGroup.addView(createRadioButtonWithValue(label, it.name), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        listDescription.visibility = View.VISIBLE

        // selectedItemId must equal one of the enum names added above, since the lookup result is
        // dereferenced directly.
        radioGroup.check(view.findViewWithTag<RadioButton>(selectedItemId).id)
        // Runs after the buttons are added, because it finds them by tag.
        updateClientsList(view)
    }

    private fun updateClientsList(view: View) {
        view.findViewWithTag<View>(AuraClientType.TEL_URI.name).visibility =
            if (isTelUriEnabled()) View.VISIBLE else View.GONE
        view.findViewWithTag<View>(AuraClientType.CLOUD_CALLING.name).visibility =
            if (isCloudCallingEnabled()) View.VISIBLE else View.GONE
        view.findViewWithTag<View>(AuraClientType.WORKPLACE.name).visibility =
            if (isWorkplaceEnabled()) View.VISIBLE else View.GONE
        view.findViewWithTag<View>(AuraClientType.ASK_ME.name).visibility =
            if (wizardMode) View.GONE else View.VISIBLE
    }

    override fun save() : Boolean {
        // An unrecognised id saves nothing, but the screen still closes and true is returned.
        AuraClientType.fromString(selectedItemId)?.also { client -> userSettingsViewModel.onAuraClientSelected(client) }
        activity?.supportFragmentManager?.popBackStackImmediate()
        return true
    }

    override fun call() : Boolean {
        val userSettings = userSettingsViewModel.userSettings.value
        // Unlike save, an unrecognised selection throws here.
        val selectedClientType = AuraClientType.fromString(selectedItemId)!!

        // Applies only when settings are loaded and the user has not opted in; null settings fall
        // through to placing the call.
        if (selectedClientType == AuraClientType.CLOUD_CALLING && userSettings != null && !userSettings.optedInToAuraSystem) {
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(
                    R.id.container, DeploymentSelectorFragment.newInstance(
                        wizardMode,
                        userSettings.auraSystemId
                    ), "DeploymentSelectorFragment"
                )
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit()
        } else {
            // Finishing the activity closes this settings flow once the call request has been
            // made.
            phoneCallMaker.placePhoneCall(userSettingsViewModel.outgoingCallNumber.value, selectedClientType)
            activity?.finish()
        }

        return true
    }
}
