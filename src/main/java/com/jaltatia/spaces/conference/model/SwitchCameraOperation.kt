/*
 * Pending camera switch request carrying its result handler and an optional camera name.
 */
package com.jaltatia.spaces.conference.model

import org.webrtc.CameraVideoCapturer

internal data class SwitchCameraOperation(
    val switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler,
    val cameraName: String?,
) : PendingCameraOperation()
