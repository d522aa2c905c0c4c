/*
 * Host callback that receives the member and topic ids once removal is confirmed.
 */
package io.zang.spaces.ui.space

fun interface RemoveParticipantDialogListener {
    fun onRemoveParticipantConfirmed(memberId: String, topicId: String)
}
