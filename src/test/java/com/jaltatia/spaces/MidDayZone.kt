package com.jaltatia.spaces

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import org.junit.rules.ExternalResource

/**
 * Runs a test in a default time zone where it is now mid-day: the app keeps the meetings of the
 * default zone's day, so a meeting some minutes ahead stays in it at any hour of the test run.
 */
class MidDayZone : ExternalResource() {
    private val zone = TimeZone.getDefault()

    override fun before() = TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))

    override fun after() = TimeZone.setDefault(zone)
}
