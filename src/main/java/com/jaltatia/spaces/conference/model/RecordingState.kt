/*
 * Lists the phases of a recording, including its transitional starting and stopping phases.
 */
package com.jaltatia.spaces.conference.model

enum class RecordingState {
    RECORDING_STARTING,
    RECORDING_STARTED,
    RECORDING_STOPPING,
    RECORDING_STOPPED
}
