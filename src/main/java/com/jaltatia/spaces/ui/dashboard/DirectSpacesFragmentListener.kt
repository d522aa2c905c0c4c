package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.json.UserPhoneNumber

/**
 * Callbacks from direct-space rows and user search results, including long-press actions and call
 * requests. Every spaceId may match no known space, so implementations must tolerate unknown ids.
 */
interface DirectSpacesFragmentListener : SimpleDirectSpacesFragmentListener {

    /**
     * Called when actions on the direct space have been requested via long-press or similar
     *
     * @param spaceId Space ID the action request is for.
     */
    fun onDirectSpaceActions(spaceId: String)

    /**
     * Called when an audio call has been requested
     *
     * @param spaceId Space ID the call request is for.
     */
    fun onDirectSpaceAudioCall(spaceId: String)

    /**
     * Called when a video call has been requested
     *
     * @param spaceId Space ID the call request is for.
     */
    fun onDirectSpaceVideoCall(spaceId: String)

    /**
     * Called when an audio call has been requested for a user from the search results
     *
     * @param phoneNumbers List of phone numbers for a user
     */
    fun onSearchUserAudioCall(phoneNumbers: List<UserPhoneNumber>)

    /**
     * Called when a user is selected from the search view for meeting.
     *
     * @param userId id of the user selected
     */
    fun onSearchUserSelectedForMeeting(userId: String)
}
