/*
 * Stateless singleton ConferenceViewModelEvent that signals finishing the activity.
 */
package com.jaltatia.spaces.ui

object FinishActivityEvent : ConferenceViewModelEvent()
