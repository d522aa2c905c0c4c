/*
 * Lets an implementer report whether marking as read is allowed right now.
 */
package io.zang.spaces.ui.space

interface MarkAsReadProvider {
    fun canMarkAsRead(): Boolean
}
