/*
 * Passes whether mentions are allowed on to the chat input's mention button.
 */
package com.jaltatia.spaces.ui

class MentionButtonUpdater(
    private val chatInput: ChatInput,
) : (Boolean) -> Unit {
    override fun invoke(mentionsAllowed: Boolean) {
        chatInput.updateMentionButton(mentionsAllowed)
    }
}
