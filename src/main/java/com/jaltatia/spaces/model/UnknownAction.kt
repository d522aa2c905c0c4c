/*
 * Singleton action for intents that match nothing. It has no URI, and reading uri throws
 * AssertionError.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

object UnknownAction : ExternalIntentAction() {

    override val uri: Uri
        get() = throw AssertionError("Should never be called")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a non-zero marker. createFromParcel turns any non-zero int back into this
        // singleton and turns zero into null.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UnknownAction?> = object : Parcelable.Creator<UnknownAction?> {
        override fun createFromParcel(source: Parcel): UnknownAction? {
            return if (source.readInt() != 0) UnknownAction else null
        }

        override fun newArray(size: Int): Array<UnknownAction?> {
            return arrayOfNulls(size)
        }
    }
}
