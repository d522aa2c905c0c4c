/*
 * Toggles window flags for fullscreen and keep-screen-on, and computes a display's long-to-short
 * side ratio. Setters add or clear one flag, and getters test the window's current attributes
 * through isFlagSet. Named wrappers give Java callers setter-style calls.
 */
package com.jaltatia.android.spaces.utilities

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager.LayoutParams

fun Window.isFlagSet(flag: Int) = with(attributes) {
	// True when any bit of flag is set in the window's current flags.
	flags and flag > 0
}

var Window.isFullscreen
	get() = isFlagSet(LayoutParams.FLAG_FULLSCREEN)
	set(value) {
		if (value) {
			addFlags(LayoutParams.FLAG_FULLSCREEN)
		} else {
			clearFlags(LayoutParams.FLAG_FULLSCREEN)
		}
	}

var Window.isKeepScreenOn
	get() = isFlagSet(LayoutParams.FLAG_KEEP_SCREEN_ON)
	set(value) {
		if (value) {
			addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
		} else {
			clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
		}
	}

var Activity.isFullscreen
	get() = window.isFullscreen
	set(value) {
		window.isFullscreen = value
	}

/**
 * Long side over short side, so never below 1: 1080×2340 gives about 2.17.
 */
val DisplayMetrics.aspectRatio get() =
	if (heightPixels.toFloat() > widthPixels.toFloat()) {
		heightPixels.toFloat() / widthPixels.toFloat()
	} else {
		widthPixels.toFloat() / heightPixels.toFloat()
	}

/**
 * The accessor forms of [isKeepScreenOn] and [isFullscreen].
 */
@JvmName("keepScreenOn")
fun Window.setKeepScreenOn(keepScreenOn: Boolean) {
	isKeepScreenOn = keepScreenOn
}

@JvmName("keepScreenOnOf")
fun setKeepScreenOn(window: Window, keepScreenOn: Boolean) = window.setKeepScreenOn(keepScreenOn)

@JvmName("fullscreen")
fun Activity.setFullscreen(fullscreen: Boolean) {
	isFullscreen = fullscreen
}
