package com.jaltatia.spaces.model

import android.net.Uri
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.getEnvironmentByName
import io.zang.spaces.api.LoganEndpoints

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
 * The environment whose web app serves this link's host: the app's own endpoints (which its
 * sessions use) for a link of their web app, else a built-in one; an unknown host throws AssertionError.
 */
internal fun Uri.getSpacesEnvironment(): SpacesEnvironment =
    LoganEndpoints.shared()?.takeIf { it.webAppServer() == authority } ?: getEnvironmentByName(host.orEmpty())
