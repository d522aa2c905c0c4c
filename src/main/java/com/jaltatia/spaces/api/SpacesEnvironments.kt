package com.jaltatia.spaces.api

import android.net.Uri
import android.content.SharedPreferences
import com.jaltatia.android.spaces.utilities.getNonNullString
import com.jaltatia.spaces.api.json.MessageData

/**
 * Resolved to PRODUCTION by spaceEnvironmentByHostName even if it matches no environment's
 * spacesServer.
 */
internal const val ZANG_PRODUCTION_HOST = "spaces.zang.io"

/**
 * Taken from the PRODUCTION entry when the file is initialised; also the default for the stored
 * "spaces_lab" preference.
 */
private val SPACES_PRODUCTION_HOST = SpacesEnvironments.PRODUCTION.spacesServer

/**
 * Creates URL that directly opens a private space by given username.
 */
fun SpacesEnvironment.spaceUrlByUsername(username: String, encryptedPassword: String? = null): String =
    "${webAppServerUrl()}/u/$username".let { if (encryptedPassword.isNullOrEmpty()) it else "$it?pwd=$encryptedPassword" }

/**
 * Same rule as spaceUrlByUsername: "?pwd=" is added only for a non-null, non-empty password, e.g.
 * ".../spaces/abc?pwd=xyz".
 */
fun SpacesEnvironment.spaceUrlBySpaceId(spaceId: String, encryptedPassword: String? = null): String =
    "${webAppServerUrl()}/spaces/$spaceId".let { if (encryptedPassword.isNullOrEmpty()) it else "$it?pwd=$encryptedPassword" }

/**
 * Gets [SpacesEnvironment] by given host name.
 *
 * @return environment instance or null if not found
 */
fun spaceEnvironmentByHostName(name: String): SpacesEnvironment? = when (name) {
    // Checked before the enum lookup so this host always maps to PRODUCTION.
    ZANG_PRODUCTION_HOST -> {
        SpacesEnvironments.PRODUCTION
    }
    else -> {
        // Exact, case-sensitive match; the first entry in declaration order wins, and null is
        // returned when none match.
        SpacesEnvironments.values().firstOrNull { it.spacesServer == name }
    }
}

/**
 * Currently selected environment host, or the production host if no 'lab' environment has been set.
 */
val SharedPreferences.spacesEnvironment: String
    get() = getNonNullString("spaces_lab", SPACES_PRODUCTION_HOST)

/**
 * Throws AssertionError instead of returning null for an unknown host.
 */
fun getEnvironmentByName(webAppServerHost: String): SpacesEnvironment =
    spaceEnvironmentByHostName(webAppServerHost)
        ?: throw AssertionError("Unable to find environment for \"$webAppServerHost\"")

fun getSPACES_PRODUCTION_HOST(): String = SPACES_PRODUCTION_HOST

fun MessageData.deepLinkUri(environment: SpacesEnvironment): Uri {
    // Only "idea" and "task" have a web path; any other category throws AssertionError.
    val path = when (category) {
        "idea" -> "posts"
        "task" -> "tasks"
        else -> throw AssertionError("Unexpected message category \"$category\"")
    }
    // Uses the bare webAppServer() host, so the https scheme is added here.
    return Uri.parse("https://${environment.webAppServer()}/$path/$identity")
}
