/*
 * Hosts the maximum video resolution picker inside the conference more-options screen. It takes
 * the activity-scoped ConferenceMoreOptionsViewModel and re-renders each time that model's
 * conferenceLiveData emits a conference. Rendering happens in two steps: first it shows only the
 * resolution options the space allows, then it follows the user's own limit to mark the current
 * choice. A choice the user picks goes back through saveUserSetting to the view model, which
 * applies it to the live conference.
 */
package com.jaltatia.spaces.conference.ui

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.ui.AbstractMaxResolutionFragment

class ConferenceMoreOptionsMaxVideoResolutionFragment : AbstractMaxResolutionFragment() {
    /**
     * Set in onViewCreated, so saveUserSetting called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var conferenceMoreOptionsViewModel: ConferenceMoreOptionsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.next_conference_notice).visibility = GONE

        // Scoped to the activity, so every fragment of that activity asking the same way gets one
        // shared instance and one conference.
        conferenceMoreOptionsViewModel = ViewModelProvider(requireActivity())[ConferenceMoreOptionsViewModel::class.java]
        conferenceMoreOptionsViewModel.conferenceLiveData.observe(viewLifecycleOwner) {
            onConference(it)
        }
    }

    override fun saveUserSetting(maxVideoResolution: MaxVideoResolution) {
        conferenceMoreOptionsViewModel.saveMaxVideoResolutionForConference(maxVideoResolution)
    }

    internal fun onConference(conference: Conference) {
        // Shows only options at or below the space limit; for example RESOLUTION_480P hides 720p
        // and shows 480p and 360p, while RESOLUTION_NONE hides all three.
        when (conference.spaceMaxVideoResolution) {
            MaxVideoResolution.RESOLUTION_NONE -> {
                resolution720P.visibility = GONE
                resolution480P.visibility = GONE
                resolution360P.visibility = GONE
            }
            MaxVideoResolution.RESOLUTION_360P -> {
                resolution720P.visibility = GONE
                resolution480P.visibility = GONE
                resolution360P.visibility = VISIBLE
            }
            MaxVideoResolution.RESOLUTION_480P -> {
                resolution720P.visibility = GONE
                resolution480P.visibility = VISIBLE
                resolution360P.visibility = VISIBLE
            }
            MaxVideoResolution.RESOLUTION_720P -> {
                resolution720P.visibility = VISIBLE
                resolution480P.visibility = VISIBLE
                resolution360P.visibility = VISIBLE
            }
        }
        // Tied to the view lifecycle; each change of the user's limit re-applies the selection to
        // the option views.
        conference.userMaxVideoResolution.observe(viewLifecycleOwner) {
            it.setupPreferenceViews()
        }
    }
}
