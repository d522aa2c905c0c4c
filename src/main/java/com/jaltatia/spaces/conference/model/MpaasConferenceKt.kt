/*
 * Only a timed-out media request maps to SERVER_TIMEOUT; every other MpaasError becomes
 * GENERAL_ERROR.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.android.spaces.mpaas.MpaasError

internal val MpaasError.conferenceError: ConferenceError
    get() = when (this) {
        MpaasError.MEDIA_REQUEST_TIMED_OUT -> ConferenceError.SERVER_TIMEOUT
        else -> ConferenceError.GENERAL_ERROR
    }
