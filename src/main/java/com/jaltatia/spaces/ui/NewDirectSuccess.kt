/*
 * Success outcome holding the invitees chosen on the new-direct screen.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.DirectSpaceInvitee

data class NewDirectSuccess(val invitees: Collection<DirectSpaceInvitee>) : NewDirectResult()
