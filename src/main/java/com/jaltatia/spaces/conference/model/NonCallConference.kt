/*
 * Singleton start type for conferences that are not calls. Its Parcelable support writes one
 * placeholder int and reads it back. Unparcelling always returns the same object rather than
 * building a new one.
 */
package com.jaltatia.spaces.conference.model

import android.os.Parcel
import android.os.Parcelable

object NonCallConference : ConferenceStartType() {

    override val conferenceType: ConferenceType get() = ConferenceType.NON_CALL_CONFERENCE

    override fun toString(): String = javaClass.simpleName

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The int carries no data. Its only role is to keep the parcel layout in step with the
        // single read in createFromParcel.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NonCallConference> = Creator()

    class Creator : Parcelable.Creator<NonCallConference> {

        override fun createFromParcel(parcel: Parcel): NonCallConference {
            // Consumes the placeholder so later reads from the same parcel start at the right
            // position.
            parcel.readInt()
            return NonCallConference
        }

        override fun newArray(size: Int): Array<NonCallConference?> = arrayOfNulls(size)
    }
}
