/*
 * Carries one calendar item's fields as an update event, overriding each abstract field of
 * CalendarItemEvent and fixing the change type to UPDATED.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.calendar.CalendarProvider
import org.threeten.bp.Instant

data class CalendarItemUpdatedEvent(
    override val id: String,
    override val title: String?,
    override val description: String?,
    override val startTime: Instant,
    override val endTime: Instant,
    override val isAllDay: Boolean?,
    override val isCancelled: Boolean?,
    override val source: String?,
    override val provider: CalendarProvider,
    override val calendarId: String?,
    override val location: String?,
) : CalendarItemEvent() {
  /**
   * Declared in the body rather than the constructor, so the generated equals, hashCode and
   * toString ignore it.
   */
  override val changeType = CalendarEventType.UPDATED
}
