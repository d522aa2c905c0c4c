package com.jaltatia.spaces.util

import android.app.Dialog
import android.view.WindowManager

/**
 * Makes the soft keyboard always visible when this Dialog's window gets focus.
 */
fun Dialog.requestInputMethod() {
    // Has no effect while the dialog has no window.
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}
