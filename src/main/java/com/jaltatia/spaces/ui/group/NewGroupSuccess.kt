/*
 * Successful outcome holding the space name and invitees, both non-null but possibly empty.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.api.json.Invitee

data class NewGroupSuccess(
    val spaceName: String,
    val invitees: Collection<Invitee>
) : NewGroupResult()
