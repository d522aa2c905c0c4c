/*
 * Function object that forwards each not-available flag unchanged to the activity's
 * conference-availability handler.
 */
package com.jaltatia.spaces.ui.group

internal class ConferenceUnavailableHandler(
    private val receiver: GroupSpaceActivity
) : (Boolean) -> Unit {

    override fun invoke(notAvailable: Boolean) {
        receiver.handleConferenceIsNotAvailableToJoin(notAvailable)
    }

}
