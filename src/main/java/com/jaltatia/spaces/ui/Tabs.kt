/*
 * Fixed tab lists for each kind of space view: all tabs, guest, content-denied, and direct
 * variants.
 */
package com.jaltatia.spaces.ui

internal const val HAS_SCROLLED_OFFSET = 5

/**
 * Keeps the enum's declaration order.
 */
val allTabs = listOf(*SpaceTabType.values())

val contentDeniedTabs = listOf(
        SpaceTabType.MEMBERS_TAB,
        SpaceTabType.MEETINGS_TAB)

val guestTabs = listOf(
        SpaceTabType.CHAT_TAB,
        SpaceTabType.MEMBERS_TAB)

val contentDeniedGuestTabs = listOf(SpaceTabType.MEMBERS_TAB)

val contentDeniedDirectTabs = listOf(SpaceTabType.MEETINGS_TAB)
