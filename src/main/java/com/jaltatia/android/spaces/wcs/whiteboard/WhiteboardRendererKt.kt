package com.jaltatia.android.spaces.wcs.whiteboard

import android.graphics.Color

/**
 * Default width and height of the whiteboard
 */
const val DEFAULT_WHITEBOARD_WIDTH = 800
const val DEFAULT_WHITEBOARD_HEIGHT = 600


/**
 *  Whiteboard background setting
 */
const val WHITEBOARD_BACKGROUND_COLOR = Color.WHITE
/**
 * Fully opaque on a 0–255 scale, unlike shape alpha, which is a percent.
 */
const val WHITEBOARD_BACKGROUND_ALPHA = 255
