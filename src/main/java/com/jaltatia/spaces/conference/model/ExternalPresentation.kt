/*
 * Describes content shown on a secondary Display, with calls to show or dismiss it and to toggle
 * its video and sharing views.
 */
package com.jaltatia.spaces.conference.model

import android.view.Display
import android.view.ViewGroup

interface ExternalPresentation {
    val created: Boolean
    val presentationDisplay: Display
    val videoResolutionString: String
    val rootView: ViewGroup
    fun show()
    fun dismiss()
    fun showVideo(show: Boolean)
    fun showSharing(show: Boolean)
}
