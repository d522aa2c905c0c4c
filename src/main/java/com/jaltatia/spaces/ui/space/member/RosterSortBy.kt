/*
 * Sort orders that the roster builder maps onto its member comparators.
 */
package com.jaltatia.spaces.ui.space.member

enum class RosterSortBy {
    ROLE,
    NAME_ASCENDING,
    NAME_DESCENDING,
    JOIN_TIME_ASCENDING,
    JOIN_TIME_DESCENDING,
}
