package com.jaltatia.spaces.conference.ui

/**
 * Called when the local video view has been moved by the user
 */
internal class OnLocalVideoViewPositionChanged(private val receiver: Any) : (Position) -> Unit {
    /**
     * The receiver must be a ConferenceFragment or the cast throws.
     */
    override fun invoke(position: Position) {
        (receiver as ConferenceFragment).onLocalVideoViewPositionChanged(position)
    }
}
