/*
 * Declares a file-private debug flag that is set to false.
 */
package com.jaltatia.spaces.conference.model

private const val DEBUG_VIDEO_STATE = false
