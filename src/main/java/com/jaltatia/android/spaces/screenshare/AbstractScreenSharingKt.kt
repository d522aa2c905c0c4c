/*
 * Holds a compile-time constant debug flag for screen sharing, set to false.
 */
package com.jaltatia.android.spaces.screenshare

const val DEBUG_SCREEN_SHARING = false
