/*
 * Builds the in-conference options screen from a preference XML and keeps each preference's
 * visibility, checked state, summary and enabled state in step with the current conference and
 * with network connectivity. onViewCreated looks up the preferences, attaches listeners that
 * forward user changes to an activity-scoped view model, and then observes that view model's
 * conference and the connectivity monitor. Each conference update runs setupWithConference and
 * observes the conference's own live values; each observer updates single preferences and then
 * recomputes category visibility from the children. The mute-all confirmation comes back through a
 * fragment result keyed "MUTE_ALL_REQUEST".
 */
package com.jaltatia.spaces.conference.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getHasVisiblePreferences
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.injection.base.DaggerPreferenceFragmentCompat
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.space.settings.muteAllConfirmed
import com.jaltatia.spaces.ui.space.settings.showMuteAllDialogFragment
import javax.inject.Inject

/**
 * Preference screen with in-conference options:
 *  * Audio settings: noise suppression, entry/exit tones, mute all
 *  * Video settings: video layout, maximum video resolution
 *  * Screen sharing
 *  * Live caption
 */
class ConferenceMoreOptionsMainFragment : DaggerPreferenceFragmentCompat() {

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager
    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    /**
     * Force-unwraps the connectivity value, so it assumes the monitor's live data already holds a
     * value whenever this is read; a null throws.
     */
    private val networkAvailable get() = networkStatusMonitor.connectivityLiveData.value!!

    private val mpaasVideoLayoutEnabledForUser get() = currentUserManager.loginSession?.mpaasVideoLayoutEnabledForUser ?: false

    private lateinit var conferenceMoreOptionsViewModel: ConferenceMoreOptionsViewModel
    /**
     * Preferences' groups.
     */
    private lateinit var audioSettingsCategory: PreferenceCategory
    private lateinit var videoSettingsCategory: PreferenceCategory
    private lateinit var screenSharingCategory: PreferenceCategory
    private lateinit var liveCaptionCategory: PreferenceCategory
    /**
     * Audio settings preferences.
     */
    private lateinit var aiNoiseSuppressionToggle: SwitchPreference
    private lateinit var entryExitTonesToggle: SwitchPreference
    private lateinit var muteAllButton: Preference
    /**
     * Video settings preferences.
     */
    private lateinit var screenVideoLayout: Preference
    private lateinit var screenMaxVideoResolution: Preference
    private lateinit var screenSharingToggle: SwitchPreference
    /**
     * Live Caption settings preferences.
     */
    private lateinit var liveCaptionToggle: SwitchPreference

    private val liveCaptionEnabledForUser get() = currentUserManager.loginSession?.liveCaptionEnabledForUser ?: false

    /**
     * Inflates the XML before onViewCreated runs, so every key looked up there must exist in this
     * resource or its !! throws.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fragment_conference_more_options_main, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         *  Finds preferences in the layout.
         */
        audioSettingsCategory = findPreference("conference_audio_settings_category")!!
        muteAllButton = findPreference("conference_mute_all")!!
        videoSettingsCategory = findPreference("conference_video_settings_category")!!
        screenSharingCategory = findPreference("conference_screen_sharing_category")!!
        liveCaptionCategory = findPreference("conference_live_caption_category")!!

        aiNoiseSuppressionToggle = findPreference("conference_ai_noise_suppression")!!
        entryExitTonesToggle = findPreference("conference_entry_exit_tones")!!
        screenVideoLayout = findPreference("conference_video_layout")!!
        screenMaxVideoResolution = findPreference("conference_max_video_resolution")!!
        screenSharingToggle = findPreference("conference_screen_sharing")!!
        liveCaptionToggle = findPreference("conference_conference_live_caption")!!

        /**
         * Sets listeners for preferences.
         */
        aiNoiseSuppressionToggle.setOnPreferenceChangeListener { _, _ ->
            aiNoiseSuppressionToggle.isEnabled = false
            // The switch stays disabled until the userNoiseSuppressionEnabled observer in
            // onConferenceUpdated re-enables it, which blocks repeat taps while the request is
            // pending.
            conferenceMoreOptionsViewModel.toggleNoiseSuppressionForConference()
            true
        }
        entryExitTonesToggle.setOnPreferenceChangeListener { _, newValue ->
            conferenceMoreOptionsViewModel.saveEntryExitTones(!(newValue as Boolean))
            true
        }
        muteAllButton.setOnPreferenceClickListener {
            showMuteAllDialog()
            true
        }
        // Like noise suppression, this switch is disabled until the userLiveCaptionEnabled
        // observer re-enables it, but here the new checked value is passed on directly.
        liveCaptionToggle.setOnPreferenceChangeListener { _, newValue ->
            liveCaptionToggle.isEnabled = false
            conferenceMoreOptionsViewModel.setLiveCaptionForConference(newValue as Boolean)
            true
        }
        // No value is passed; the toggle's checked and enabled states are driven afterwards by
        // screenSharingServiceOnline and screenSharingConnectionInProgress.
        screenSharingToggle.setOnPreferenceChangeListener { _, _ ->
            conferenceMoreOptionsViewModel.toggleScreenSharingForConference()
            true
        }

        // Scoped to the activity, so other fragments of that activity get the same instance; the
        // listeners above read this field only when they fire, after this assignment.
        conferenceMoreOptionsViewModel = ViewModelProvider(requireActivity()).get(ConferenceMoreOptionsViewModel::class.java)
        conferenceMoreOptionsViewModel.conferenceLiveData.observe(viewLifecycleOwner, ::onConferenceUpdated)

        networkStatusMonitor.connectivityLiveData.observe(viewLifecycleOwner, ::onNetworkStatusChanged)

        // The view model is asked to mute everyone only when the returned bundle reports a
        // confirmed dialog.
        setFragmentResultListener("MUTE_ALL_REQUEST") { _, bundle ->
            if (bundle.muteAllConfirmed) {
                conferenceMoreOptionsViewModel.muteAll()
            }
        }
    }

    /**
     * Children are shown or hidden first and categories last, because each category's visibility
     * is computed from whether any of its children is visible.
     */
    private fun setupWithConference(conference: Conference) {
        aiNoiseSuppressionToggle.isVisible = conference.spaceNoiseSuppressionEnabled
        // Elvis binds tighter than &&, so a missing login session makes only the last term false
        // and hides the toggle.
        entryExitTonesToggle.isVisible =
            conference.space.isAdmin && !conference.space.isDirect &&
            currentUserManager.loginSession?.entryExitTonesEnabledForUser ?: false
        muteAllButton.isVisible = conference.muteAllAvailable
        screenVideoLayout.isVisible = conference.getCanShowVideoLayout()
        screenMaxVideoResolution.isVisible = conference.getCanShowVideoResolution()
        liveCaptionToggle.isVisible = conference.getCanShowLiveCaption()
        screenSharingToggle.isVisible = conference.screenSharingInitialized

        audioSettingsCategory.isVisible = audioSettingsCategory.getHasVisiblePreferences()
        videoSettingsCategory.isVisible = videoSettingsCategory.getHasVisiblePreferences()
        screenSharingCategory.isVisible = screenSharingCategory.getHasVisiblePreferences()
        liveCaptionCategory.isVisible = liveCaptionCategory.getHasVisiblePreferences()
    }

    private fun onConferenceUpdated(conference: Conference) {
        setupWithConference(conference)

        conference.userNoiseSuppressionEnabled.observe(viewLifecycleOwner) { aiNoiseSuppressionEnabled ->
            aiNoiseSuppressionToggle.isChecked = aiNoiseSuppressionEnabled
            aiNoiseSuppressionToggle.isEnabled = networkAvailable
        }

        conference.userLiveCaptionEnabled.observe(viewLifecycleOwner) { liveCaptionEnabled ->
            liveCaptionToggle.isEnabled = networkAvailable
            liveCaptionToggle.isChecked = liveCaptionEnabled
        }

        // Blocks toggling while a screen-sharing connection is being set up; true in progress
        // gives a disabled switch.
        conference.screenSharingConnectionInProgress.observe(viewLifecycleOwner) { screenSharingConnectionInProgress ->
            screenSharingToggle.isEnabled = !screenSharingConnectionInProgress
        }

        conference.screenSharingServiceOnline.observe(viewLifecycleOwner) { screenSharingOnline ->
            screenSharingToggle.isChecked = screenSharingOnline
        }

        // Reads the value again with !! rather than using the observer argument, so a null value
        // here throws.
        conference.userMaxVideoResolution.observe(viewLifecycleOwner) {
            screenMaxVideoResolution.summary = getSummary(conference.userMaxVideoResolution.value!!)
        }

        // Meeting settings drive entry/exit tones, video layout and live caption, so each is
        // re-evaluated here; disableEntryExitTones of null or false leaves the tones switch
        // checked, and a null layout clears the summary.
        conference.meetingSettings.observe(viewLifecycleOwner) { meetingSettings ->
            entryExitTonesToggle.isVisible =
                conference.space.isAdmin && !conference.space.isDirect &&
                currentUserManager.loginSession?.entryExitTonesEnabledForUser ?: false
            entryExitTonesToggle.isChecked = meetingSettings.disableEntryExitTones != true
            screenVideoLayout.isVisible = conference.getCanShowVideoLayout()
            screenVideoLayout.summary = meetingSettings.layout?.let { layout -> getSummary(layout) }
            liveCaptionToggle.isVisible = conference.getCanShowLiveCaption()

            audioSettingsCategory.isVisible = audioSettingsCategory.getHasVisiblePreferences()
            videoSettingsCategory.isVisible = videoSettingsCategory.getHasVisiblePreferences()
            liveCaptionCategory.isVisible = liveCaptionCategory.getHasVisiblePreferences()
        }

        // Clip sharing availability feeds videoLayoutAvailable, so the layout row and its category
        // are recomputed.
        conference.videoClipSharingAvailable.observe(viewLifecycleOwner) {
            screenVideoLayout.isVisible = conference.getCanShowVideoLayout()

            videoSettingsCategory.isVisible = videoSettingsCategory.getHasVisiblePreferences()
        }

        // A clip being sent hides both the layout row and the resolution row.
        conference.videoClipSharingBeingSent.observe(viewLifecycleOwner) {
            screenVideoLayout.isVisible = conference.getCanShowVideoLayout()
            screenMaxVideoResolution.isVisible = conference.getCanShowVideoResolution()

            videoSettingsCategory.isVisible = videoSettingsCategory.getHasVisiblePreferences()
        }

        // Applies an offline state at update time, since the connectivity observer fires only on
        // changes or on first registration.
        if (!networkAvailable) {
            setAllControlsEnabled(false)
        }
    }

    private fun onNetworkStatusChanged(networkAvailable: Boolean) {
        setAllControlsEnabled(networkAvailable)
    }

    private fun showMuteAllDialog() = parentFragmentManager.showMuteAllDialogFragment()

    /**
     * Touches only these four controls; entry/exit tones, mute all and live caption keep their own
     * enabled state.
     */
    private fun setAllControlsEnabled(enabled: Boolean) {
        aiNoiseSuppressionToggle.isEnabled = enabled
        screenVideoLayout.isEnabled = enabled
        screenMaxVideoResolution.isEnabled = enabled
        screenSharingToggle.isEnabled = enabled
    }

    /**
     * Needs the per-user flag, the admin and license checks in videoLayoutAvailable, and video
     * being allowed in the conference.
     */
    private fun Conference.getCanShowVideoLayout() =
        mpaasVideoLayoutEnabledForUser && videoLayoutAvailable && this.videoAllowed

    /**
     * Comparing to false means the row shows only while no clip is being sent.
     */
    private fun Conference.getCanShowVideoResolution() =
        this.space.isVideoLicensed && videoClipSharingBeingSent.value == false && this.videoAllowed

    /**
     * meetingSettings.value!! throws if settings are not loaded yet; the live caption option must
     * be exactly true, so missing options hide the row.
     */
    private fun Conference.getCanShowLiveCaption() =
        liveCaptionEnabledForUser &&
                space.settings.isLiveCaptionLicensed() &&
                meetingSettings.value!!.options?.liveCaption?.enabled == true

    /**
     * As a when expression over the enum, a new VideoLayout value will not compile until it gets a
     * branch here. AI_COLLAB_OVERLAY maps to an empty summary, and videoLayoutAvailable already
     * hides this row for that layout.
     */
    private fun getSummary(layout: VideoLayout) = when (layout) {
        VideoLayout.SHOWCASE -> {
            getString(R.string.video_layout_automatic)
        }
        VideoLayout.GRID -> {
            getString(R.string.video_layout_grid)
        }
        VideoLayout.CONCERT_CENTER -> {
            getString(R.string.video_layout_concert)
        }
        VideoLayout.AS_LECTURE -> {
            getString(R.string.video_layout_lecture)
        }
        VideoLayout.AS_WITH_STRIP_LIMITED -> {
            getString(R.string.video_layout_lecture_panel)
        }
        VideoLayout.AI_COLLAB_OVERLAY -> {
            ""
        }
        VideoLayout.THEME -> {
            getString(R.string.immersive_room)
        }
    }

    /**
     * Maps each maximum resolution to its label string for the resolution row's summary.
     */
    private fun getSummary(resolution: MaxVideoResolution) = when (resolution) {
        MaxVideoResolution.RESOLUTION_720P -> {
            getString(R.string.maxres_720p)
        }
        MaxVideoResolution.RESOLUTION_480P -> {
            getString(R.string.maxres_480p)
        }
        MaxVideoResolution.RESOLUTION_360P -> {
            getString(R.string.maxres_360p)
        }
        MaxVideoResolution.RESOLUTION_NONE -> {
            getString(R.string.maxres_none)
        }
    }
}

/**
 * Offered only to admins of spaces that are neither direct nor calling.
 */
internal val Conference.muteAllAvailable: Boolean
    get() = space.isAdmin && !space.isDirect && !space.isCalling

/**
 * Requires an admin in a video-licensed space that is not single-party, a layout other than
 * AI_COLLAB_OVERLAY, and no clip sharing available or being sent; a null layout counts as not
 * AI_COLLAB_OVERLAY.
 */
internal val Conference.videoLayoutAvailable: Boolean
    get() = space.isAdmin && !space.isSingleParty && space.isVideoLicensed &&
            meetingSettings.value?.layout != VideoLayout.AI_COLLAB_OVERLAY &&
            !videoClipSharingAvailable.value && !videoClipSharingBeingSent.value
