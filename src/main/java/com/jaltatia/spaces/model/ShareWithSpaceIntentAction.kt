/*
 * Parcelable action that carries shared text and file URIs, each possibly null, toward a target
 * space that may be set later; reading uri throws AssertionError.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareWithSpaceIntentAction(
    val text: String?,
    val files: List<Uri>?,
    override var targetSpaceId: String?
) : ExternalTargetableIntentAction() {
    /** Should never be called */
    override val uri: Uri
        get() = throw AssertionError("Should never be called")
}
