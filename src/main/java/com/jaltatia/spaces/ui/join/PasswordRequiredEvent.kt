package com.jaltatia.spaces.ui.join

/**
 * The space asks for a password; [invalid] is true when the one given was wrong.
 */
data class PasswordRequiredEvent(val invalid: Boolean) : StartingActivityEvent()
