/*
 * Identifies a call target by id with an optional address, and can be read from JSON and passed
 * between Android components in a Parcel.
 */
package com.jaltatia.spaces.api.json

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Callee(
    @Json(name = "_id") val id: String,
    val address: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Callee> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(address)
    }

    class Creator : Parcelable.Creator<Callee> {
        /**
         * Reads values in the same order writeToParcel wrote them; id was written non-null, hence
         * the !! assertion, while address may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Callee = Callee(
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Callee?> = arrayOfNulls(size)
    }
}
