/*
 * Comparators that order dashboard spaces, both descending.
 */
@file:JvmName("SpacesListViewModelKt")

package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.Space
import kotlin.comparisons.compareValues

/**
 * Spaces with more unread messages come first, and equal counts fall back to the most recent
 * lastAccess first.
 */
val spacesByLastAccessComparator = Comparator<Space> { first, second ->
    second.unreadCount.compareTo(first.unreadCount)
            .takeIf { it != 0 }
            ?: second.lastAccess.compareTo(first.lastAccess)

}

/**
 * Swapping the arguments makes the order descending, so the highest sortValue comes first.
 */
val spacesBySortValueComparator = Comparator<Space> { first, second -> compareValues(second.sortValue, first.sortValue) }
