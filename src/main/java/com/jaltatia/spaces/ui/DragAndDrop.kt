package com.jaltatia.spaces.ui

import android.app.Activity
import android.view.DragEvent
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import kotlinx.coroutines.launch

/**
 * Handler of the drop action for the [ClipData] caused by the drag and drop action.
 * Takes the given [DragEvent] as argument and converts it into [Attachment] objects
 * which are then handled by the given [handleDocumentFile] function.
 *
 * @param event The drop [DragEvent] that led to the action call.
 * @param handleDocumentFile The function that will provide each [Attachment] in a proper
 * Android format - [DocumentFile]
 */
fun Activity.handleDropEvent(event: DragEvent, handleDocumentFile: (DocumentFile) -> Unit) {
    // Items without a Uri, such as plain text, are skipped. Each Uri is handled in its own
    // coroutine on the activity's lifecycleScope, so the cast throws ClassCastException if this
    // Activity is not a LifecycleOwner.
    event.clipData?.let {
        for (idx in 0 until it.itemCount) {
            val uri = it.getItemAt(idx).uri ?: continue

            // Obtain necessary permissions to open given Uri
            (this as LifecycleOwner).lifecycleScope.launch {
                // Access to the dropped Uri is requested from the same drop event before the Uri
                // is opened, once for every item.
                ActivityCompat.requestDragAndDropPermissions(this@handleDropEvent, event)
                uri.toAttachment(this@handleDropEvent, handleDocumentFile, true)
            }
        }
    }
}

/**
 * Adjusts root's size to match the size of container and moves to the front.
 */
fun ViewGroup.showOverlay(sceneRoot: ViewGroup, show: Boolean = true) {
    layoutParams.height = sceneRoot.measuredHeight
    layoutParams.width = sceneRoot.measuredWidth

    // Starting values are captured here, so the later z-order and visibility changes animate. Only
    // this view is targeted.
    TransitionManager.beginDelayedTransition(
        sceneRoot,
        AutoTransition().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTarget(this@showOverlay)
        }
    )

    // Raises the overlay above its siblings so it draws over them.
    bringToFront()

    isVisible = show
}
