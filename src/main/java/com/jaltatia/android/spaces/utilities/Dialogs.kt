/*
 * Makes a dialog's window always show the soft keyboard, also callable with the dialog as an
 * argument.
 */
package com.jaltatia.android.spaces.utilities

import android.app.Dialog
import android.view.WindowManager

fun Dialog.requestInputMethod() {
    // Does nothing if the dialog has no window.
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}

@JvmName("requestInputMethodOf")
fun requestInputMethod(dialog: Dialog) = dialog.requestInputMethod()
