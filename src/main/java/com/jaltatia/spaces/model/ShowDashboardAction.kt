/*
 * Parcelable singleton action that shows the dashboard; it has no URI, so reading uri throws
 * AssertionError.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import kotlinx.android.parcel.Parcelize

@Parcelize
object ShowDashboardAction : ExternalIntentAction() {
    /** Should never be called */
    override val uri: Uri
        get() = throw AssertionError("Should never be called")
}
