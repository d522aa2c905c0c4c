/*
 * Parcelable action, from an external intent, that joins a space by its id, with an optional
 * meeting password.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class JoinSpaceAction(
    override val uri: Uri,
    val spaceId: String,
    val meetingPassword: String? = null
) : ExternalIntentAction() {
    /**
     * Derived from uri, so it is left out of the parcel and computed again from the restored uri.
     */
    @IgnoredOnParcel
    override val shouldAutoStartMeeting: Boolean? = videoStartFromUri(uri)
}
