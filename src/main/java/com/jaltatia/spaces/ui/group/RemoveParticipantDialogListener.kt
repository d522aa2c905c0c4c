package com.jaltatia.spaces.ui.group

/**
 * Implemented by the host context in order to remove a participant from a space.
 */
fun interface RemoveParticipantDialogListener {
    /**
     * Called only from the positive button, with the participant and space ids.
     */
    fun onRemoveParticipantConfirmed(memberId: String, spaceId: String)
}
