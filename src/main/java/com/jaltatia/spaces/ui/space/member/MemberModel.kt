package com.jaltatia.spaces.ui.space.member

/**
 * Base class for all members list items.
 * This model is shared for character as waiting room member, meeting
 * participant or just a member of space or contact. Apart from those
 * members there are also other type models for e.g. separators.
 */
sealed class MemberModel(val viewType: Int) {

    /**
     * Lets the list tell whether an entry's visible content changed and needs rebinding.
     */
    abstract fun areContentsTheSame(other: MemberModel): Boolean

    companion object {
        /**
         * These values double as list view types, so each must stay distinct.
         */
        const val WAITING_ROOM_SEPARATOR = 0
        const val WAITING_ROOM_MEMBER = 1
        const val IN_MEETING_SEPARATOR = 2
        const val IN_SPACE_SEPARATOR = 3
        const val IN_SPACE_MEMBER = 4
        const val OFFLINE_SEPARATOR = 5
    }
}
