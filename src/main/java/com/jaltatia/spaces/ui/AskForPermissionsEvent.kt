package com.jaltatia.spaces.ui

/**
 * The conference needs the microphone (and, for video, the camera) permission before it starts.
 */
object AskForPermissionsEvent : ConferenceViewModelEvent()
