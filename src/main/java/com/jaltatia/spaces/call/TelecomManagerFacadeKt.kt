/*
 * Helpers for a self-managed telecom phone account bound to CallConnectionService, keyed by the
 * session's account id.
 */
package com.jaltatia.spaces.call

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle

import com.jaltatia.android.spaces.utilities.crashlyticsRecordNonFatalException
import com.jaltatia.spaces.model.LoginSession

internal val LoginSession.phoneAccountId: String
    get() =
        when {
            // Guests are keyed by identity, all other users by username.
            this.isGuestUser() -> this.userInfo.identity
            else -> this.userInfo.username
        }

internal val Context.callConnectionServiceComponentName
    get() = ComponentName(this, CallConnectionService::class.java)

internal fun Context.createPhoneAccountHandle(accountId: String): PhoneAccountHandle {
    // Throws IllegalArgumentException on an empty or whitespace-only id, for example a guest whose
    // identity is blank.
    require(accountId.isNotBlank()) { "accountId must not be empty or blank" }
    return PhoneAccountHandle(callConnectionServiceComponentName, accountId)
}

internal fun createPhoneAccount(phoneAccountHandle: PhoneAccountHandle, label: String): PhoneAccount {
    // Self-managed accounts supply their own call UI; SIP is the only URI scheme added.
    return PhoneAccount.builder(phoneAccountHandle, label)
        .addSupportedUriScheme(PhoneAccount.SCHEME_SIP)
        .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
        .build()
}

/**
 * Records a non-fatal exception naming the call direction and device model; it does not throw.
 */
internal fun reportPotentialBadTelecomManager(callDirection: String) {
    crashlyticsRecordNonFatalException(
        Exception("$callDirection call not permitted on Samsung device: ${Build.MODEL}")
    )
}

const val TELECOM_MANAGER_ACTIVE_STATE_DELAY = 250L
