/*
 * An attendee row entry is either an avatar with a nullable image URL or a count of attendees left
 * out.
 */
package com.jaltatia.spaces.ui.common

internal sealed class AttendeeListItem {
    data class AvatarItem(val imageUrl: String?): AttendeeListItem()
    data class CounterItem(val count: Int): AttendeeListItem()
}
