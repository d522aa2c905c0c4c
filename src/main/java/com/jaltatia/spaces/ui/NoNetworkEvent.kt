package com.jaltatia.spaces.ui

/**
 * Represents an event when there is no connection to the network.
 */
object NoNetworkEvent : SpaceActivityEvent() {
    /**
     * Fixed text, since the single object carries no state to print.
     */
    override fun toString(): String {
        return "NoNetworkEvent"
    }
}
