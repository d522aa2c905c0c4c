/*
 * Single-method callback that hands a String to its implementers.
 */
package com.jaltatia.spaces.api

interface FetchInvitationTextListener {
    fun onInvitationTextFetched(invitationText: String)
}
