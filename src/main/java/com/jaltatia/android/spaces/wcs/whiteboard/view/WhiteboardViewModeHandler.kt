package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.view.MotionEvent

internal interface WhiteboardViewModeHandler {

    /**
     * Handlers read this when building each shape, so a change applies to the next shape only.
     */
    var color: Int

    /**
     * Notification for when the motion event is received.
     *
     * @param event the event
     */
    fun handleMotionEvent(event: MotionEvent): Boolean
}
