/*
 * Singleton pending camera operation asking to stop capture, with no parameters.
 */
package com.jaltatia.spaces.conference.model

internal object StopCaptureOperation : PendingCameraOperation()
