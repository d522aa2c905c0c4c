/*
 * Callbacks that task rows use to report taps and action requests, along with the clicked view.
 */
package com.jaltatia.spaces.ui.group

import android.view.View

interface TaskInteractionListener {
    fun onTaskSelected(messageId: String, view: View)
    fun onTaskActions(messageId: String, view: View)
    fun onUnsentTaskActions(messageId: String, view: View)
}
