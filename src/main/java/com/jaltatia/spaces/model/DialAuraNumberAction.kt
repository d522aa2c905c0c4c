/*
 * Parcelable action holding a Uri and a phone number; writeToParcel writes the uri and then the
 * number, and Creator reads them back in that same order.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DialAuraNumberAction(override val uri: Uri, val phoneNumber: String) :
    UriIntentAction(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialAuraNumberAction> = Creator()
    }

    class Creator : Parcelable.Creator<DialAuraNumberAction> {
        override fun createFromParcel(parcel: Parcel): DialAuraNumberAction {
            // Reads must mirror writeToParcel's order; each !! throws if that field was null.
            return DialAuraNumberAction(
                parcel.readParcelable<Uri>(DialAuraNumberAction::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DialAuraNumberAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeString(phoneNumber)
    }
}
