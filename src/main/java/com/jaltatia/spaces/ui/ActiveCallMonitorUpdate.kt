/*
 * Suspendable task that switches camera-based attachments in the chat input off while active is
 * true and on otherwise.
 */
package com.jaltatia.spaces.ui

private class ActiveCallMonitorUpdate(
    private val fragment: BaseChatFragment<*>,
    private val active: Boolean,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        fragment.chatInput.enableCameraBasedAttachments(active.not())
    }
}
