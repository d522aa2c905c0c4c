/*
 * StartingActivityEvent carrying the ExternalIntentAction passed along to the main activity.
 */
package com.jaltatia.spaces.ui.join

import com.jaltatia.spaces.model.ExternalIntentAction

data class ProceedToMainActivity(val intentAction: ExternalIntentAction) : StartingActivityEvent()
