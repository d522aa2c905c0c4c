/*
 * Pairs a requested orientation with an optional resolution, both defaulting when omitted.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.utilities.VideoResolution

data class VideoMode(
  val orientation: VideoModeOrientation = VideoModeOrientation.DEFAULT,
  val resolution: VideoResolution? = null
)
