package com.jaltatia.spaces.ui

import com.jaltatia.android.spaces.utilities.showKeyboard
import org.wordpress.aztec.AztecText

/**
 * This class encloses Runnable to be started from handler to show soft keyboard
 */
class ChatInputShowSoftKeyboardRunnable(private val text: AztecText) : Runnable {
    /**
     * A handler can remove a pending post via this same instance.
     */
    override fun run() {
        text.showKeyboard()
    }
}
