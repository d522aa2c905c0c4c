package com.jaltatia.spaces.conference.model

import android.os.Parcelable

/**
 * Current type of a [Conference] that defines relation between conference instance and the call that started it.
 */
sealed class ConferenceStartType : Parcelable {
    /**
     * Each start type must report one ConferenceType and be Parcelable.
     */
    abstract val conferenceType: ConferenceType
}
