package com.jaltatia.spaces.call

import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle

import com.jaltatia.spaces.model.LoginSession

/**
 * Class for cellular phone provider (telecom) phone account handle
 */
data class PhoneAccountInfo constructor(
        val loginSession: LoginSession,
        val phoneAccountHandle: PhoneAccountHandle,
        val phoneAccount : PhoneAccount
)
