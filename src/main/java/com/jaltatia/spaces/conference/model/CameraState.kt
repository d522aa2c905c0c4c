package com.jaltatia.spaces.conference.model

/**
 * Describes current camera video capture state in [CameraController].
 */
enum class CameraState {
    CLOSED, OPENING, OPEN, CLOSING, SWITCHING_OPEN, SWITCHING_CLOSED, DISPOSED
}
