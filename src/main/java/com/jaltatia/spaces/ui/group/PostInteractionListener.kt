/*
 * Callbacks a post row raises when it is tapped or its actions are requested.
 */
package com.jaltatia.spaces.ui.group

import android.view.View

interface PostInteractionListener {

    fun onPostSelected(messageId: String, view: View)

    fun onPostActions(messageId: String, view: View)

    fun onUnsentPostActions (messageId: String, view: View)
}
