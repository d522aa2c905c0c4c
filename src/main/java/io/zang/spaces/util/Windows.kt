/*
 * Extension properties read and toggle the fullscreen and keep-screen-on flags of a Window, each
 * getter testing its bit through isFlagSet.
 */
package io.zang.spaces.util

import android.view.Window
import android.view.WindowManager

/**
 * Whether window fullscreen flag is set.
 */
var Window.fullscreen: Boolean
	/**
	 * Java callers see isFullscreen rather than getFullscreen.
	 */
	@JvmName("isFullscreen")
	get() = isFlagSet(WindowManager.LayoutParams.FLAG_FULLSCREEN)
	set(value) {
		if (value) {
			this.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		} else {
			this.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
	}

/**
 * Whether window keep screen on flag is set.
 */
var Window.keepScreenOn: Boolean
	@JvmName("isKeepScreenOn")
	get() = isFlagSet(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
	set(value) {
		if (value) {
			this.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		} else {
			this.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		}
	}

fun Window.isFlagSet(flag: Int): Boolean {
	// True when any bit of flag is set in the window's attribute flags.
	return (this.attributes.flags and flag) > 0
}
