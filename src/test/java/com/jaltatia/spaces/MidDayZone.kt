package com.jaltatia.spaces

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import org.junit.rules.ExternalResource

/**
 * Runs a test in a default time zone where it is now mid-day: the app's day (its meetings of the day)
 * and the backend stand-in's call-history days are the default zone's, so times some minutes apart
 * stay in one day at any hour of the test run.
 */
class MidDayZone : ExternalResource() {
    private val zone = TimeZone.getDefault()

    override fun before() = TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))

    override fun after() = TimeZone.setDefault(zone)
}
