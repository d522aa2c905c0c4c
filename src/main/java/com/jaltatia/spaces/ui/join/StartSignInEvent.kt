/*
 * Stateless singleton StartingActivityEvent, so one shared instance serves every sign-in start.
 */
package com.jaltatia.spaces.ui.join

object StartSignInEvent : StartingActivityEvent()
