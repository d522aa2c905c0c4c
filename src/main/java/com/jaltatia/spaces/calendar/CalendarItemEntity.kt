package com.jaltatia.spaces.calendar

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.Instant

/**
 * @property id event id as string.
 * @property title event title as string.
 * @property startTime event start time of the type Instant.
 * @property endTime event end time of the type Instant.
 * @property isAllDay state holder which indicate all day occurring events.
 * @property source source on which this event was created
 * @property provider the calendar account provider
 * @property calendarId the id of the synchronized calendar
 * @property notificationId notification id of the reminder notification shown for this event.
 * @property isDismissed indicate if the reminder notification is dismissed by the user.
 * @property isSnoozed indicate if the reminder notification is snoozed by the user.
 */
@Entity(tableName = CALENDAR_ITEMS_TABLE)
data class CalendarItemEntity(
    @PrimaryKey val id: String,
    val title: String?,
    val description: String?,
    val startTime: Instant,
    val endTime: Instant,
    val isAllDay: Boolean,
    val isCancelled: Boolean,
    val location: String?,
    val source: String?,
    val provider: CalendarProvider,
    val calendarId: String?,
    val notificationId: Int,
    val isDismissed: Boolean,
    val isSnoozed: Boolean
)
