/*
 * Callback a host implements to receive the topic id confirmed for deletion.
 */
package io.zang.spaces.ui.space

fun interface DeleteSpaceDialogListener {
    fun onDeleteSpaceConfirmed(topicId: String?)
}
