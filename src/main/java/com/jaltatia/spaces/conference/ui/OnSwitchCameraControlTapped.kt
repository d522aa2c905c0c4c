package com.jaltatia.spaces.conference.ui

/**
 * The "Switch Camera" button was tapped.
 * Implemented as a function reference to ConferenceFragment.onSwitchCameraControlTapped().
 */
internal class OnSwitchCameraControlTapped(private val receiver: Any) : () -> Unit {
    override fun invoke() = onTapped()

    /**
     * receiver must be a ConferenceFragment or the cast throws.
     */
    private fun onTapped() = (receiver as ConferenceFragment).onSwitchCameraControlTapped()
}
