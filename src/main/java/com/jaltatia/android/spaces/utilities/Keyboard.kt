package com.jaltatia.android.spaces.utilities

import android.app.Activity
import android.content.res.Configuration
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * False when the view has no root insets, e.g. when it is not attached.
 */
val View.isKeyboardVisible get() = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/**
 * Hides keyboard if it is visible.
 */
fun Activity.hideKeyboard() {
    // Does nothing when no view has focus, since a window token is needed.
    currentFocus?.let {
        getInputMethodManager(this).hideSoftInputFromWindow(it.windowToken, 0)
    }
}

/**
 * Hides current visible keyboard from the window from where this view is ...
 */
fun View.hideKeyboard() {
    getInputMethodManager(context).hideSoftInputFromWindow(this.windowToken,0)
}

/**
 * Shows the keyboard for this view.
 */
fun View.showKeyboard()
{
    // The input method generally shows only for a view that has focus.
    getInputMethodManager(context).showSoftInput(this, 0)
}

/**
 * Whether a hardware keyboard is attached.
 */
val View.isHardwareKeyboardConnected get() = resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS

/**
 * The function forms of [isKeyboardVisible] and [isHardwareKeyboardConnected].
 */
@JvmName("keyboardVisible")
fun View.isKeyboardVisible(): Boolean = isKeyboardVisible

@JvmName("keyboardVisibleIn")
fun isKeyboardVisible(view: View): Boolean = view.isKeyboardVisible

@JvmName("hardwareKeyboardConnectedIn")
fun isHardwareKeyboardConnected(view: View): Boolean = view.isHardwareKeyboardConnected

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

@JvmName("showKeyboardOf")
fun showKeyboard(view: View) = view.showKeyboard()
