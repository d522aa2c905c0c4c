/*
 * Common contract that every message list row model implements, including content comparison.
 */
package io.zang.spaces.ui.space.model

interface MessageModel {
    val type: MessageModelType
    val id: String
    val createdDate: String
    val isOurs: Boolean

    fun areContentsTheSame(other: MessageModel): Boolean
}
