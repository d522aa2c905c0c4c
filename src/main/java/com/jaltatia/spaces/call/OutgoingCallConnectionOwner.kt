package com.jaltatia.spaces.call

/**
 * Owner of an outgoing call connection.
 */
internal interface OutgoingCallConnectionOwner : CallConnectionOwner {

}
