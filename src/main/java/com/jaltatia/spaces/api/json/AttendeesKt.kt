/*
 * Parses an Exclude from a JSONObject and checks whether an attendee id appears in an attendee
 * list or in an exclusion list.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.util.parseUsingMoshi
import org.json.JSONException
import org.json.JSONObject

val JSONObject.asExclude: Exclude
    @Throws(JSONException::class)
    get() = parseUsingMoshi(Exclude::class.java)

fun List<Attendee>.matchesAttendeeId(attendeeId: String): Boolean =
        any { it.id == attendeeId }

fun Exclude.matchesExcludedAttendeeId(attendeeId: String): Boolean =
        exclude.any { it.attendeeId == attendeeId }

/**
 * A member counts as excluded when its identity equals the attendeeId of an exclusion entry.
 */
fun Exclude.memberExcluded(member: Member): Boolean =
        matchesExcludedAttendeeId(member.identity)
