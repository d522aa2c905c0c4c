/*
 * Default video bandwidth constant, visible only inside this file.
 */
package com.jaltatia.android.spaces.mpaas

private const val DEFAULT_VIDEO_BANDWIDTH = 1024
