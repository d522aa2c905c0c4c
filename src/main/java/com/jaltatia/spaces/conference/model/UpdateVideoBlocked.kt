/*
 * Writes the given flag into the conference's videoBlocked value.
 */
package com.jaltatia.spaces.conference.model

internal fun AbstractConference.updateVideoBlocked(newVideoBlocked: Boolean) {
  videoBlocked.value = newVideoBlocked
}
