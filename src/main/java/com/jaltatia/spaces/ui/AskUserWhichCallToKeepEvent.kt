package com.jaltatia.spaces.ui

import com.jaltatia.spaces.conference.model.EnterMeetingOptions

/**
 * Another conference is running: the user chooses between it and the new call described here.
 */
data class AskUserWhichCallToKeepEvent(
    val newCallSpaceId: String,
    val newCallAuxiliary: Boolean,
    val newCallMeetingOptions: EnterMeetingOptions
) : ConferenceViewModelEvent()
