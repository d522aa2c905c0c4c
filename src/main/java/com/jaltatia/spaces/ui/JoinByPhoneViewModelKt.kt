/*
 * Adapts a ConferenceNumber to PhoneNumber, exposing only its number, with no PIN and PIN handling
 * turned off.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.ConferenceNumber
import com.briveza.projectkale.geophones.PhoneNumber

fun ConferenceNumber.asPhoneNumber() = object : PhoneNumber {
    override fun getSourceNoExt() = this@asPhoneNumber.number
    override fun getPin(): String? = null
    override fun respectPin() = false
}
