package com.jaltatia.spaces.call

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.PhoneAccountHandle
import com.jaltatia.spaces.api.Space

/**
 * The facade used where the telecom framework can't be used: it registers no phone account and
 * leaves every call to the app itself.
 */
class NullTelecomManagerFacade : TelecomManagerFacade {

    override val canUseTelecomManager = false

    override val isAccountInfoAvailable = false

    /**
     * No account ever becomes available, so listeners are never called.
     */
    override fun addPhoneAccountInfoListener(listener: PhoneAccountInfoListener) = Unit

    override fun removePhoneAccountInfoListener(listener: PhoneAccountInfoListener) = Unit

    override fun handleOutgoingCall(space: Space) = HandleCallResult.CALL_NOT_HANDLED

    override fun handleIncomingCall(callId: String) = HandleCallResult.CALL_NOT_HANDLED

    override fun onCreateIncomingConnection(connectionManagerPhoneAccount: PhoneAccountHandle, request: ConnectionRequest): Connection? = null

    override fun onCreateIncomingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest) = Unit

    override fun onCreateOutgoingConnection(connectionManagerPhoneAccount: PhoneAccountHandle, request: ConnectionRequest): Connection? = null

    override fun onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest) = Unit
}
