package com.jaltatia.spaces.ui.join

/**
 * The space of the link cannot be opened.
 */
object CannotOpenSpaceEvent : StartingActivityEvent()
