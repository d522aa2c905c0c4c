/*
 * Host callback for a confirmed leave; the topic id may be null.
 */
package io.zang.spaces.ui.space

fun interface LeaveSpaceDialogListener {
    fun onLeaveSpaceConfirmed(topicId: String?)
}
