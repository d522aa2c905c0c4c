package com.jaltatia.spaces

import android.view.View
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.startConferenceActivityToStartConference
import org.robolectric.Robolectric

/** The conference that [screen] shows, once its media is up. */
fun conferenceWithMedia(screen: ConferenceActivity): Conference {
    val conference = idleUntil("the conference") { screen.viewModel.takeIf { it.hasConference }?.conference }
    idleUntil("the media") { conference.conferenceState.value.takeIf { it == ConferenceState.MEDIA_ESTABLISHED } }
    return conference
}

/**
 * The meeting of a space joined from the main screen (a start with `meetings = true`): ConferenceActivity
 * with the intent the app builds, the pre-meeting screen's join button, and the conference with its media up.
 */
fun SignedInStart.joinMeeting(spaceId: String): Pair<ConferenceActivity, Conference> {
    main.startConferenceActivityToStartConference(spaceId)
    val screen = Robolectric.buildActivity(ConferenceActivity::class.java, nextStarted(main, ConferenceActivity::class.java)).setup().get()
    idleUntil("the pre-meeting screen") { screen.findViewById<View>(R.id.join_button) }.performClick()
    return screen to conferenceWithMedia(screen)
}
