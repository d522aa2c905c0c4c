/*
 * A callback reporting an invitation's outcome and its text, either of which may be null.
 */
package com.jaltatia.spaces.api

interface SendInvitationListener {
    fun onInvitationSent(success: Boolean?, invitationText: String?)
}
