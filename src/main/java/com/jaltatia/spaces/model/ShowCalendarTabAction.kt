package com.jaltatia.spaces.model

import kotlinx.parcelize.Parcelize

/**
 * An object with no state, so parcelling it carries no fields.
 */
@Parcelize
object ShowCalendarTabAction : ExternalIntentAction(), EnvironmentAgnostic
