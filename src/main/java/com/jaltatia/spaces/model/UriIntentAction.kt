package com.jaltatia.spaces.model

import android.net.Uri
import com.jaltatia.spaces.api.SpacesEnvironment

/**
 * IntentAction with data provided as a Uri.
 */
abstract class UriIntentAction : ExternalIntentAction() {

    /** [Uri] of this intent action. */
    abstract override val uri: Uri

    /** Determines [SpacesEnvironment] of this intent action based on the [uri]. */
    override val environment: SpacesEnvironment get() = uri.getSpacesEnvironment()
}
