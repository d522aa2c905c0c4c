package com.jaltatia.spaces.ui

/**
 * This event is triggered after a failed camera operation
 */
object CameraFailureEvent : ConferenceViewModelEvent()
