package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.CallType

/**
 * A call offered to this user that is ringing or being answered.
 */
interface IncomingCall : Call {

    override val callType: CallType

    /**
     * Rejects the offer and ends the call.
     */
    fun decline()
}
