package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.model.external.PlaceCallResult

/**
 * Entry point for making cellular phone calls.
 */
interface PhoneCallMaker {

    /**
     * Places a phone call.
     *
     * @param phoneNumber destination phone number
     *
     * @return PlaceCallResult
     */
    fun placePhoneCall(phoneNumber: UserPhoneNumber): PlaceCallResult

    /**
     * Places a phone call.
     *
     * @param dialString destination dial string
     *
     * @return PlaceCallResult
     */
    fun placePhoneCall(dialString: String): PlaceCallResult

    /**
     * Places a phone call.
     *
     * @param dialString destination dial string
     * @param auraClientType AuraClientType
     *
     * @return PlaceCallResult
     */
    fun placePhoneCall(dialString: String, auraClientType: AuraClientType): PlaceCallResult

}
