package com.jaltatia.spaces.ui.join

/**
 * The clipboard holds a space or meeting address that the user may open.
 */
object ClipboardUrlDetectedEvent : StartingActivityEvent()
