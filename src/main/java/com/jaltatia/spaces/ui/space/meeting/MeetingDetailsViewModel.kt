/*
 * Loads one meeting for the current login session and publishes it as an ordered list of detail
 * rows through modelFlow. setMeetingId fetches the message in a coroutine, finds its space, stores
 * the built Meeting and hands it to buildMeetingDetails. shareAttendees reads that stored meeting,
 * so it has an effect only after a load finishes.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.content.Context
import androidx.core.app.ShareCompat
import androidx.lifecycle.viewModelScope
import com.jaltatia.spaces.App
import com.jaltatia.spaces.AppViewModel
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.getMessage
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MeetingDetailsViewModel @Inject constructor(
        app: App,
        val currentUserManager: CurrentUserManager
) : AppViewModel(app) {

    /**
     * Stays null until both the message and its space have been found.
     */
    private var meeting: Meeting? = null
    private val _modelFlow: MutableStateFlow<List<MeetingDetailsModel>> = MutableStateFlow(emptyList())
    val modelFlow: StateFlow<List<MeetingDetailsModel>> = _modelFlow.asStateFlow()

    /**
     * Read from currentUserManager on every access, so a later login or logout is seen.
     */
    val loginSession: LoginSession? get() = currentUserManager.loginSession

    fun setMeetingId(meetingId: String) {
        viewModelScope.launch {
            loginSession?.getMessage(meetingId)?.let {
                // A message that is not a meeting throws IllegalArgumentException inside the
                // coroutine.
                require(it is MeetingMessageData)
                loginSession?.spaceById(it.topicId)?.let { spaceData: Space ->
                    meeting = it.meeting(spaceData)

                    meeting?.let { safeMeeting ->
                        buildMeetingDetails(safeMeeting)
                    }
                }
            }
        }
    }

    /**
     * Rows go content first, then a recordings label and recordings, then an attendees label
     * carrying the count and attendees; each label appears only when its group is non-empty. For
     * example, 0 recordings and 3 attendees gives content, a label with 3, then three attendee
     * rows.
     */
    private fun buildMeetingDetails(meeting: Meeting) {
        val list = mutableListOf<MeetingDetailsModel>()
        val userIdentity = currentUserManager.userIdentity?: ""
        list.add(meeting.asMeetingDetailsModel(context, userIdentity))

        val recordings = meeting.recordings.map {
            it.asMeetingRecordingModel(context, meeting.id, meeting.recordingFileById(it.recordingId))
        }
        if (recordings.isNotEmpty()) {
            list.add(RecordingsSeparatorModel)
        }
        list.addAll(recordings)

        val attendees = meeting.presentAttendees.map { it.asMeetingAttendeeModel(context) }
        if (attendees.isNotEmpty()) {
            list.add(AttendeesSeparatorModel(attendees.size))
        }
        list.addAll(attendees)

        // Publishes the whole list at once; a list equal to the current value is not re-emitted.
        _modelFlow.value = list
    }

    /**
     * Lists all attendees, not only present ones, joined by commas, and does nothing while meeting
     * is null.
     */
    fun shareAttendees(context: Context) {
        meeting?.attendees?.joinToString(", ") {
            context.getString(R.string.meeting_attendees_name_email_format, it.displayName, it.username)
        }?.let {
            ShareCompat.IntentBuilder(context)
                    .setType("text/plain")
                    .setText(it)
                    .startChooser()
        }
    }
}
