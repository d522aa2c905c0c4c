/*
 * Shows the space settings root screen as a preference list and sets which sub-screens and menu
 * actions appear for the current space. It shares an activity-scoped SpaceSettingsViewModel with
 * other settings fragments, so the space it observes and the archive or delete actions it triggers
 * use the same state. Sub-screen visibility is refreshed each time spaceLiveData emits a non-null
 * space. Archive and delete first open a confirmation dialog, and its answer returns through
 * fragment result listeners registered in onViewCreated.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat
import com.jaltatia.spaces.model.CurrentUserManager

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

/**
 * Space Settings main fragment.
 */
class SpaceSettingsMainFragment : DaggerPreferenceFragmentCompat() {

    /**
     * These handles are bound by key in onViewCreated, before the LiveData observer that calls
     * setupWithSpace is registered, so they are set by the time they are used.
     */
    private lateinit var screenGeneral: Preference
    private lateinit var screenMeeting: Preference
    private lateinit var screenThirdPartyRoom: Preference
    private lateinit var screenPermissions: Preference
    private lateinit var screenVideoLayout: Preference
    private lateinit var screenMaxVideoResolution: Preference
    private lateinit var screenMessageRetention: Preference
    private lateinit var screenSecurity: Preference
    private lateinit var spaceSettingsViewModel: SpaceSettingsViewModel

    @Inject
    protected lateinit var api: LoganAPI

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.space_settings_main, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each !! throws during view creation if its key is missing from
        // R.xml.space_settings_main.
        screenGeneral = findPreference("space_settings_screen_general")!!
        screenMeeting = findPreference("space_settings_screen_meeting")!!
        screenThirdPartyRoom = findPreference("space_settings_screen_third_party_room")!!
        screenPermissions = findPreference("space_settings_screen_permissions")!!
        screenVideoLayout = findPreference("space_settings_screen_video_layout")!!
        screenMaxVideoResolution = findPreference("space_settings_max_video_resolution")!!
        screenSecurity = findPreference("space_settings_screen_security")!!

        // view model
        val activity = requireActivity()
        // Scoping to the activity gives every settings fragment in that activity the same instance
        // and space.
        spaceSettingsViewModel =
            ViewModelProvider(activity).get(SpaceSettingsViewModel::class.java)

        // observe to ui
        spaceSettingsViewModel.spaceLiveData.observe(
            viewLifecycleOwner,
            this::onSpaceUpdated
        )

        // result listener to fragment result (on space archived)
        setFragmentResultListener("ARCHIVE_SPACE_REQUEST") { _, bundle: Bundle ->
            val result = bundle.getString("ARCHIVE_SPACE_CONFIRMED", null)!!
            // Any non-empty string counts as confirmation and an empty one does nothing, while a
            // missing key throws on the !! above.
            if (result.isNotEmpty()) { //confirmed
                spaceSettingsViewModel.archiveSpace()
            }
        }

        // result listener to fragment result (on space deleted)
        setFragmentResultListener("DELETE_SPACE_REQUEST") { _, bundle: Bundle ->
            val result = bundle.getString("DELETE_SPACE_CONFIRMED", null)!!
            // Same rule as archive: only a non-empty DELETE_SPACE_CONFIRMED value deletes the
            // space.
            if (result.isNotEmpty()) { //confirmed
                spaceSettingsViewModel.deleteSpace()
            }
        }
    }

    /**
     * Each flag combines the space's role and state with the login session; for example,
     * canShowMeeting is isAdmin && !isArchived, so an archived space hides Meeting even for an
     * admin.
     */
    private fun setupWithSpace(space: Space) {
        screenMeeting.isVisible = space.canShowMeeting
        screenThirdPartyRoom.isVisible = space.canShowThirdPartyRoom(currentUserManager)
        screenPermissions.isVisible =
            space.canShowPermissions(currentUserManager.loginSession)
        screenVideoLayout.isVisible =
            space.canShowVideoLayout(currentUserManager.loginSession)
        screenSecurity.isVisible = space.canShowSecurity
        screenMaxVideoResolution.isVisible = space.canShowMaxVideoResolution(currentUserManager.loginSession)
    }

    //region ui

    internal fun onSpaceUpdated(space: Space?) {
        // Null emissions are ignored and the previous visibility stays.
        if (space != null) {
            setupWithSpace(space)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_space_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The lateinit view model must already be set by onViewCreated, or this access throws.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.item_archive).isVisible = spaceSettingsViewModel.canArchiveSpace
        menu.findItem(R.id.item_delete).isVisible = spaceSettingsViewModel.canDeleteSpace
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_archive -> {
                onArchiveSpace()
                true
            }
            R.id.item_delete -> {
                onDeleteSpace()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onArchiveSpace() {
        // show archive space dialog fragment
        val fm: FragmentManager = parentFragmentManager
        // The dialog goes on the parent fragment manager, the same one these fragment result
        // listeners are registered on, so its result comes back to this fragment.
        fm.showArchiveSpaceDialogFragment(spaceSettingsViewModel.space)
    }

    private fun onDeleteSpace() {
        // show delete space dialog fragment
        val fm: FragmentManager = parentFragmentManager
        fm.showDeleteSpaceDialogFragment(spaceSettingsViewModel.space)
    }
    //endregion
}
