/*
 * Parcelable singleton action that shows the calendar tab; reading its uri throws AssertionError
 * on every call.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import kotlinx.parcelize.Parcelize

@Parcelize
object ShowCalendarTabAction : ExternalIntentAction(), EnvironmentAgnostic {
    /** Should never be called */
    override val uri: Uri
        get() = throw AssertionError("Should never be called")
}
