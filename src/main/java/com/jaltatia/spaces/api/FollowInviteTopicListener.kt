package com.jaltatia.spaces.api

/**
 * Listener for follow using invite topic request.
 */
interface FollowInviteTopicListener {

    /**
     * Called when follow using invite topic request succeded.
     *
     * @param invite An invite that was being followed.
     */
    fun onCallback(invite: InvitationJoin)

    /**
     * Called when follow using invite topic request failed.
     *
     * @param inviteId ID of an invite that was being followed.
     * @param code Error code describing failure. Check [ResponseErrorCode].
     */
    fun onError(inviteId: String, code: ResponseErrorCode) {
    }
}
