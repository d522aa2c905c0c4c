/*
 * Singleton event that marks the end of a screen sharing frame.
 */
package io.zang.spaces.wcs

internal object ScreenSharingFrameEnd : ScreenSharingFrameEvent() {
    override fun toString(): String = "ScreenSharingFrameEnd"
}
