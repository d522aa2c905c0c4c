/*
 * Adds a request for a group space's action menu to the simple group-space callbacks.
 */
package com.jaltatia.spaces.ui.dashboard

interface GroupSpacesFragmentListener : SimpleGroupSpaceFragmentListener {
    fun onGroupSpaceActions(topicId: String)
}
