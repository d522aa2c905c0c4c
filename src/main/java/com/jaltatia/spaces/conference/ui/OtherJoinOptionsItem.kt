/*
 * Options that the join sheet reports when the user taps an item.
 */
package com.jaltatia.spaces.conference.ui

enum class OtherJoinOptionsItem {
    JOIN_BY_PHONE,
    JOIN_SPACES_ROOM,
}
