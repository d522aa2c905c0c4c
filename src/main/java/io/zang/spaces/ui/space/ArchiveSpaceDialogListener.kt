/*
 * Callback a host context implements to receive the topic id confirmed for archiving.
 */
package io.zang.spaces.ui.space

fun interface ArchiveSpaceDialogListener {
    fun onArchiveSpaceConfirmed(topicId: String?)
}
