package com.jaltatia.spaces.api

/**
 * Default limit of audio participants in a smart meeting.
 */
const val DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT = 10
