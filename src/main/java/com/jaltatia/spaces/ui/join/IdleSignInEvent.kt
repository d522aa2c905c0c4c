/*
 * Singleton StartingActivityEvent with no payload, so all uses share one instance.
 */
package com.jaltatia.spaces.ui.join

object IdleSignInEvent : StartingActivityEvent()
