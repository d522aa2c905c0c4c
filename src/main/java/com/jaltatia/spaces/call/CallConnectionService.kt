package com.jaltatia.spaces.call

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * CallConnectionService works as a proxy for ConnectionService from Android TelecomManager.
 */
class CallConnectionService : ConnectionService() {

    // Populated via Dagger
    @Inject protected lateinit var delegate: CallConnectionServiceDelegate

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onCreateIncomingConnection(connectionManagerPhoneAccount: PhoneAccountHandle, request: ConnectionRequest): Connection? {
        return delegate.onCreateIncomingConnection(connectionManagerPhoneAccount, request)
    }

    override fun onCreateIncomingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest) {
        delegate.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)
    }

    override fun onCreateOutgoingConnection(connectionManagerPhoneAccount: PhoneAccountHandle, request: ConnectionRequest): Connection? {
        return delegate.onCreateOutgoingConnection(connectionManagerPhoneAccount, request)
    }

    override fun onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest) {
        delegate.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request)
    }
}
