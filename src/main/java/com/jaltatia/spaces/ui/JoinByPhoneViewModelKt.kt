package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.ConferenceNumber
import com.briveza.projectkale.geophones.PhoneNumber

/**
 * Adapts to PhoneNumber without a PIN; the number is read again on every access.
 */
fun ConferenceNumber.asPhoneNumber() = object : PhoneNumber {
    override val sourceNoExt get() = this@asPhoneNumber.number
    override val pin: String? = null
    override fun respectPin() = false
}
