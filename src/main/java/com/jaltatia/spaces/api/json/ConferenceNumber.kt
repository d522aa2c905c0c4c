package com.jaltatia.spaces.api.json

import com.briveza.projectkale.geophones.PhoneNumber
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * number, country and description have no default, so JSON lacking them fails to parse.
 */
@JsonClass(generateAdapter = true)
data class ConferenceNumber(
    @Json(name = "_id")
    val id: String = "",
    val number: String,
    val locale: String = "",
    val country: String,
    val description: String,
    val flag: String = "",
    val order: Int = 0,
    val tollFree: Boolean = false,
    val hidden: Boolean = false
) : PhoneNumber {
    // Like the other conference numbers: no PIN is attached, and the number is dialled as given.
    override fun respectPin() = false
    override fun getSourceNoExt(): String = number
    override fun getPin(): String? = null
}
