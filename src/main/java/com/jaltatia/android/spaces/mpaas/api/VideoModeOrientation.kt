/*
 * Orientation choices for a video mode: default, forced landscape or forced portrait.
 */
package com.jaltatia.android.spaces.mpaas.api

enum class VideoModeOrientation {
  DEFAULT,
  FORCE_LANDSCAPE,
  FORCE_PORTRAIT
}
