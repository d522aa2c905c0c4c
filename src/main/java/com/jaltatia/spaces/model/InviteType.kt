/*
 * Lets the invite kind travel in a Parcel by writing its enum name and rebuilding it with valueOf.
 */
package com.jaltatia.spaces.model

import android.os.Parcel
import android.os.Parcelable

enum class InviteType : Parcelable {
    JOIN, MEET;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<InviteType> {
        /**
         * A missing or unknown name throws here.
         */
        override fun createFromParcel(parcel: Parcel): InviteType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<InviteType?> = arrayOfNulls(size)
    }
}
