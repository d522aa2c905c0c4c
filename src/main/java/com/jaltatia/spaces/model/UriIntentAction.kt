package com.jaltatia.spaces.model

import android.net.Uri
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.getEnvironmentByName

/**
 * IntentAction with data provided as a Uri.
 */
abstract class UriIntentAction : ExternalIntentAction() {

    /** [Uri] of this intent action. */
    abstract override val uri: Uri

    /** Determines [SpacesEnvironment] of this intent action based on the [uri]. */
    override val environment: SpacesEnvironment get() = uri.getSpacesEnvironment()
}

/**
 * The environment whose web app serves this link's host; an unknown host throws AssertionError.
 */
internal fun Uri.getSpacesEnvironment(): SpacesEnvironment = getEnvironmentByName(host.orEmpty())
