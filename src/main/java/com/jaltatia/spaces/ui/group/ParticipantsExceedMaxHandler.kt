/*
 * Function object that forwards each exceeded-maximum flag unchanged to the activity's
 * participant-limit handler.
 */
package com.jaltatia.spaces.ui.group

internal class ParticipantsExceedMaxHandler(
    private val receiver: GroupSpaceActivity
) : (Boolean) -> Unit {

    override fun invoke(exceeded: Boolean) {
        receiver.onParticipantsExceedMax(exceeded)
    }

}
