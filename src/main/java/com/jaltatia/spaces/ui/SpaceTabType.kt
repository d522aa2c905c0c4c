/*
 * Enumerates tab kinds, each pairing a numeric id with a string resource for its label.
 */
package com.jaltatia.spaces.ui

import androidx.annotation.StringRes
import com.jaltatia.spaces.R

enum class SpaceTabType(val id: Long, @StringRes val nameRes: Int) {
    /**
     * Ids run 0 to 4, equal to each constant's ordinal.
     */
    CHAT_TAB(0, R.string.chat),
    POSTS_TAB(1, R.string.posts),
    TASKS_TAB(2, R.string.tasks),
    MEMBERS_TAB(3, R.string.people),
    MEETINGS_TAB(4, R.string.meetings);
}
