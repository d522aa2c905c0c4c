/*
 * Shuts a conference down in a set order: event handling and screen sharing stop, the user leaves
 * a non-empty media session, the UI stops on the main thread, then listeners, service and
 * resources are released.
 */
package com.jaltatia.spaces.conference.model

import com.briveza.log.UcLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AbstractConference.closeConference() {
  UcLog.l(ID, "Closing conference")

  mediaController.stopHandlingEvents()

  stopScreenSharing()

  beforeClose()

  mediaSessionId?.takeIf { it.isNotEmpty() }?.let {
    currentUser?.onAttendeeLeft(mediaSessionId!!, false)
  }

  withContext(Dispatchers.Main) {
    stopUi()
  }
  mediaController.close()

  conferenceEventNotifier.removeConferenceEventListener(this)
  spaceChangesNotifier.removeSpaceListener(topicListener)

  currentUserManager.removeListener(loginListener)
  loginSession.sendVideoEndEvent(topicId)

  conferenceServiceController.stop()
  releaseResources()

  UcLog.l(ID, "Conference finished")

  // Finished listeners are told only after every release step above has run.
  finishedListeners.forEach { it.onConferenceFinished(this) }
}
