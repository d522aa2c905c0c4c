/*
 * Lets a listener hear of a change to the user's video block flag.
 */
package com.jaltatia.spaces.conference.model

interface VideoBlockStateListener {
    suspend fun onVideoBlockStateChanged(newVideoBlocked: Boolean) {}
}
