package com.jaltatia.spaces.conference.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Called when the local video view has been moved by the user
 */
internal class OnLocalVideoViewPositionChanged(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        ConferenceFragment::class.java,
        "onLocalVideoViewPositionChanged",
        "onLocalVideoViewPositionChanged(Lcom/jaltatia/spaces/conference/ui/Position;)V",
        0
    ), (Position) -> Unit {
    /**
     * Arity 1 and the descriptor must match this signature, and receiver must be a
     * ConferenceFragment or the cast throws.
     */
    override fun invoke(p0: Position) {
        (receiver as ConferenceFragment).onLocalVideoViewPositionChanged(p0)
    }
}
