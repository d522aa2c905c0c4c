/*
 * Action that wraps a URI no known pattern matched. It is parcelled as that Uri alone.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UnmatchedUriAction(override val uri: Uri) : ExternalIntentAction() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UnmatchedUriAction> {
            // Reads the Uri with this class's loader. The !! throws NullPointerException if the
            // parcel held a null Uri.
            override fun createFromParcel(source: Parcel)
                    = UnmatchedUriAction(source.readParcelable<Uri>(
                UnmatchedUriAction::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<UnmatchedUriAction>(size)
        }
    }
}
