package com.jaltatia.spaces.ui.join

/**
 * The space of the link is open to its members only.
 */
object MemberOnlySpaceEvent : StartingActivityEvent()
