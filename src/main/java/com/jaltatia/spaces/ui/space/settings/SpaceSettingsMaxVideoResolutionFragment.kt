/*
 * Space-level max video resolution screen. It feeds the current space's resolution from the shared
 * activity-scoped SpaceSettingsViewModel into the base class's views, and sends the user's choice
 * back to that view model to be saved.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.ui.AbstractMaxResolutionFragment

class SpaceSettingsMaxVideoResolutionFragment : AbstractMaxResolutionFragment() {

    private lateinit var spaceSettingsViewModel: SpaceSettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // view model
        val activity = requireActivity()
        spaceSettingsViewModel =
            ViewModelProvider(activity).get(SpaceSettingsViewModel::class.java)

        // observe to ui
        spaceSettingsViewModel.spaceLiveData.observe(
            viewLifecycleOwner,
            this::onSpaceUpdated
        )
    }

    /**
     * The base class calls this when a resolution is chosen, and saving is left to the view model.
     */
    override fun saveUserSetting(maxVideoResolution: MaxVideoResolution) {
        spaceSettingsViewModel.saveMaxVideoResolutionPreference(maxVideoResolution)
    }

    //region ui
    internal fun onSpaceUpdated(space: Space?) {
        // If the space or its maxVideoResolution is null, setup is skipped and the views stay as
        // they were.
        space?.maxVideoResolution?.let { it.setupPreferenceViews() }
    }
    //endregion
}
