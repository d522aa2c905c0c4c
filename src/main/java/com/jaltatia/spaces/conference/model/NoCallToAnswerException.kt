/*
 * Thrown when no incoming call matches the given id and type.
 */
package com.jaltatia.spaces.conference.model

data class NoCallToAnswerException(
    val callId: String,
    val callType: ConferenceType
) : RuntimeException("No such incoming call to answer: $callType ${callId}")
