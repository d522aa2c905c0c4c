package com.jaltatia.spaces.call

/**
 * Owner of an outgoing call connection.
 */
interface OutgoingCallConnectionOwner : CallConnectionOwner {

}
