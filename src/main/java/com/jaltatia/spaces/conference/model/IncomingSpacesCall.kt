/*
 * Marks a conference start that answers an incoming Spaces call named by callId, and reports it as
 * ConferenceType.INCOMING_SPACES_CALL.
 */
package com.jaltatia.spaces.conference.model

import android.os.Parcel
import android.os.Parcelable

data class IncomingSpacesCall(val callId: String) : ConferenceStartType() {
    override val conferenceType: ConferenceType
        get() = ConferenceType.INCOMING_SPACES_CALL

    override fun toString() = "IncomingSpacesCall $callId"

    override fun describeContents(): Int = 0

    /**
     * Only callId is written, and the Creator reads it back with !!, which throws if a null string
     * was stored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callId)
    }

    class Creator : Parcelable.Creator<IncomingSpacesCall> {
        override fun createFromParcel(parcel: Parcel) =
            IncomingSpacesCall(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<IncomingSpacesCall>(size)
    }

    /**
     * The Android framework finds the Creator through this static CREATOR field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncomingSpacesCall> = Creator()
    }
}
