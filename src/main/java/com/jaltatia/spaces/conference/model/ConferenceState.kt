/*
 * Status values a Conference reports, from CALLING through ENDED.
 */
package com.jaltatia.spaces.conference.model

/**
 * Current [Conference] status
 */
enum class ConferenceState {
    CALLING,
    CONNECTING,
    MEDIA_ESTABLISHED,
    ENDING,
    ENDED
}
