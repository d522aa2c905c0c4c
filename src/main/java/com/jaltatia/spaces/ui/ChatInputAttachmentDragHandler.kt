package com.jaltatia.spaces.ui

import android.view.DragEvent
import android.view.View

/**
 * This class encloses action/handler to be executed from drag and drop listener to act on drop data imported in [ChatInput]
 */
internal class ChatInputAttachmentDragHandler(
    private val chatInput: ChatInput,
) : (View, DragEvent) -> Boolean {
    /**
     * Returns the handler's result; true tells the drag framework the event was handled.
     */
    override fun invoke(v: View, event: DragEvent): Boolean {
        return chatInput.handleAttachmentDrag(
            v, event
        )
    }
}
