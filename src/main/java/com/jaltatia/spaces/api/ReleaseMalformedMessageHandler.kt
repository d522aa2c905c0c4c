/*
 * Handles a MalformedMessageException by logging it at error level to the LoganAPI logger. It then
 * records the exception in Firebase Crashlytics as a non-fatal exception and does not rethrow it.
 */
package com.jaltatia.spaces.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.slf4j.LoggerFactory

class ReleaseMalformedMessageHandler : MalformedMessageHandler {
  override fun onMalformedMessage(exception: MalformedMessageException) {
    val logger = LoggerFactory.getLogger("LoganAPI")

    logger.error("Exception: ", exception)

    FirebaseCrashlytics.getInstance().recordException(exception)
  }
}
