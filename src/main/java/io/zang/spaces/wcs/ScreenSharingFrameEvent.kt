/*
 * Sealed parent type shared by the screen sharing frame events.
 */
package io.zang.spaces.wcs

sealed class ScreenSharingFrameEvent
