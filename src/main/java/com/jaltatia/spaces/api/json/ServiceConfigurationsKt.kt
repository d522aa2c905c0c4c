/*
 * Declares one top-level integer constant, set to ten.
 */
package com.jaltatia.spaces.api.json

const val DEFAULT_SMART_MEETING_AUDIO_PARTICIPANTS_LIMIT = 10
