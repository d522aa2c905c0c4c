/*
 * Pending camera operation asking to start capture at this width, height and frame rate.
 */
package com.jaltatia.spaces.conference.model

internal data class StartCaptureOperation(val width: Int, val height: Int, val fps: Int) : PendingCameraOperation()
