/*
 * Shows the video layout and background theme picker inside the conference more-options screen. It
 * renders from the conference held by the shared activity-scoped view model. Choices are saved
 * through the view model into the login session for this conference's space. The screen closes
 * itself through the view model's finish event when the meeting switches to AI_COLLAB_OVERLAY or
 * when video clip sharing becomes available.
 */
package com.jaltatia.spaces.conference.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.VideoLayout
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.ui.AbstractVideoLayoutFragment

class ConferenceMoreOptionsVideoLayoutFragment : AbstractVideoLayoutFragment() {
    private lateinit var conferenceMoreOptionsViewModel: ConferenceMoreOptionsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        conferenceMoreOptionsViewModel = ViewModelProvider(requireActivity())[ConferenceMoreOptionsViewModel::class.java]
        conferenceMoreOptionsViewModel.conferenceLiveData.observe(viewLifecycleOwner) {
            onConference(it)
        }
    }

    override fun saveUserSetting(videoLayout: VideoLayout, backgroundTheme: BackgroundTheme) {
        conferenceMoreOptionsViewModel.saveVideoLayout(videoLayout, backgroundTheme)
    }

    internal fun onConference(conference: Conference) {
        // Runs on every change to the meeting settings, so the screen follows layout changes made
        // while it is open.
        conference.meetingSettings.observe(viewLifecycleOwner) { meetingSettings ->
            if (meetingSettings.layout == VideoLayout.AI_COLLAB_OVERLAY) {
                conferenceMoreOptionsViewModel.finishActivity()
            } else {
                // Background theme choices appear only when the space's settings report a license
                // for them.
                val showBackgroundThemes = conference.space.settings.isBackgroundThemeLicensed()
                updateViews(
                    meetingSettings.layout,
                    meetingSettings.backgroundTheme,
                    showBackgroundThemes
                )
            }
        }
        // A false value leaves the screen open; only true closes it.
        conference.videoClipSharingAvailable.observe(viewLifecycleOwner) {
            if (it) {
                conferenceMoreOptionsViewModel.finishActivity()
            }
        }
    }
}
