package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space

internal fun Space.isWaitingRoomApplicable(): Boolean {
    return supportsWaitingRoom && isWaitingRoomEnabled && role.isNotEmpty() && !isGuest
}

/**
 * True for non-guests with a role, or whenever the waiting room is unsupported or disabled.
 */
internal fun Space.isSpaceSubscriptionApplicable(): Boolean {
    return (role.isNotEmpty() && !isGuest)
            || !(supportsWaitingRoom && isWaitingRoomEnabled)
}
