/*
 * Predicate that asks the activity whether a given non-meeting message is currently in edit mode.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.json.NonMeetingMessageData

internal class EditModeChecker(private val activity: CreateTaskActivity) :
        (NonMeetingMessageData) -> Boolean {
    override fun invoke(it: NonMeetingMessageData): Boolean = activity.isInEditMode(it)
}
