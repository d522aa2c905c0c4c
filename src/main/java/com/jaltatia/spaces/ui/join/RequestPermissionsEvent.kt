/*
 * Payload-free singleton StartingActivityEvent, so equality checks reduce to identity.
 */
package com.jaltatia.spaces.ui.join

object RequestPermissionsEvent : StartingActivityEvent()
