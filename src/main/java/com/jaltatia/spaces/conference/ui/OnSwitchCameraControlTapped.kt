package com.jaltatia.spaces.conference.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The "Switch Camera" button was tapped.
 * Implemented as a function reference to ConferenceFragment.onSwitchCameraControlTapped().
 */
internal class OnSwitchCameraControlTapped(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        ConferenceFragment::class.java,
        "onSwitchCameraControlTapped",
        "onSwitchCameraControlTapped()V",
        0
    ), () -> Unit {
    override fun invoke() = onTapped()

    /**
     * receiver must be a ConferenceFragment or the cast throws. Arity 0 and the descriptor passed
     * above must match this method.
     */
    private fun onTapped() = (receiver as ConferenceFragment).onSwitchCameraControlTapped()
}
