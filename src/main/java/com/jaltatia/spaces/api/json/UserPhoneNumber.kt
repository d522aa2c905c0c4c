/*
 * Holds a user's phone number, parsed by Moshi, where an absent private_num means the number is
 * not private; it is Parcelable for Android.
 */
package com.jaltatia.spaces.api.json

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserPhoneNumber(

    val value: String,

    val type: String,

    val primary: Boolean,

    val verified: Boolean,

    @Json(name = "private_num")
    val privateNumber: Boolean = false
) : Parcelable {

    /**
     * True only when the number is not private and its text is non-empty.
     */
    val isDisplayable
        get() = privateNumber.not() && value.isNotEmpty()
}
