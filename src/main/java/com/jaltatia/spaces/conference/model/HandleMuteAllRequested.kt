/*
 * Applies a mute-all request with muteAllApplied set to true while it runs: if unmuting needs
 * permission, a hand that is not raised is lowered, otherwise audio is muted.
 */
package com.jaltatia.spaces.conference.model

import kotlinx.coroutines.withContext

internal suspend fun AbstractConference.handleMuteAllRequested() {
  muteAllApplied.value = true
  withContext(coroutineScope.coroutineContext) {
    if (space.unmutePermissionRequired) {
      // A raised hand is left as it is
      if (muteState.value != ConferenceMuteState.HAND_RAISED) {
        changeAudioMuteStateInternal(ConferenceMuteState.HAND_LOWERED, true)
      }
    } else {
      changeAudioMuteStateInternal(ConferenceMuteState.MUTED, true)
    }
  }
  muteAllApplied.value = false
}
