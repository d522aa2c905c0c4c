package com.jaltatia.spaces.ui

import android.view.MotionEvent

/**
 * Interface that defines method to handle input field focus via touch events
 */
interface InputFieldFocusable {
    /**
     * Each implementer decides from the raw touch event how input focus changes.
     */
    fun handleInputFieldFocus(event: MotionEvent)
}
