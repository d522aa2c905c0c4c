/*
 * Feeds the shared video layout picker from AbstractVideoLayoutFragment with data from
 * SpaceSettingsViewModel. Each Space the view model emits is turned into an updateViews call. A
 * user's choice goes back to the view model through saveVideoLayoutPreference.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.ui.AbstractVideoLayoutFragment

class SpaceSettingsVideoLayoutFragment : AbstractVideoLayoutFragment() {

    private lateinit var spaceSettingsViewModel: SpaceSettingsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so this fragment sees the same instance as the
        // activity's other settings screens.
        spaceSettingsViewModel = ViewModelProvider(requireActivity()).get(SpaceSettingsViewModel::class.java)
        spaceSettingsViewModel.spaceLiveData.observe(viewLifecycleOwner, ::onSpaceUpdated)
    }

    override fun saveUserSetting(videoLayout: VideoLayout, backgroundTheme: BackgroundTheme) {
        spaceSettingsViewModel.saveVideoLayoutPreference(videoLayout, backgroundTheme)
    }

    private fun onSpaceUpdated(space: Space?) {
        updateViews(
            videoLayout = space?.videoLayout,
            backgroundTheme = space?.settings?.mpaasSettings?.backgroundTheme,
            backgroundThemeLicensed = space?.settings?.isBackgroundThemeLicensed() ?: false
        )
    }
}
