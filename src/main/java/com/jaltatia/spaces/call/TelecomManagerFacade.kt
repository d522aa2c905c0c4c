/*
 * Telecom integration surface: capability flags, phone-account info listeners and per-direction
 * call handling, plus the connection service delegate.
 */
package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.Space

interface TelecomManagerFacade : CallConnectionServiceDelegate {
    val canUseTelecomManager: Boolean
    val isAccountInfoAvailable: Boolean
    fun addPhoneAccountInfoListener(listener: PhoneAccountInfoListener)
    fun removePhoneAccountInfoListener(listener: PhoneAccountInfoListener)
    fun handleOutgoingCall(space: Space): HandleCallResult
    fun handleIncomingCall(callId: String): HandleCallResult
}
