package com.jaltatia.spaces.ui

/**
 * Maximal delay for scrolling the new message into the view.
 */
private const val MESSAGE_LIST_SCROLLER_DELAY_MILLIS = 350.toFloat()

/** Time from "show is typing"  to "hide is typing". */
private const val REMOVE_TYPING_TASK_MILLIS = 7000L

/** After this limit we display abbreviation on the typing label otherwise with full username */
private const val MAX_CHARS_NON_ABBREVIATED_NAMES = 16
