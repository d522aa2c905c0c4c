/*
 * A conference event carrying the ConferenceError that occurred.
 */
package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.conference.model.ConferenceError

data class ConferenceErrorEvent(val error: ConferenceError) : ConferenceEvent()
