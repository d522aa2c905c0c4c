/*
 * Sealed base for actions that carry a URI; auto-start stays null unless overridden.
 */
package com.jaltatia.spaces.model

import android.net.Uri

sealed class ExternalIntentAction : IntentAction() {
    open val shouldAutoStartMeeting: Boolean? = null

    abstract val uri: Uri
}
