/*
 * Maps each built-in deployment to its four hosts, finds a deployment from a host string, and
 * builds the https URLs used for spaces, API calls and deep links. A host string is read from the
 * "spaces_lab" preference, defaulting to the production spaces host. It is turned into an
 * environment by spaceEnvironmentByHostName, or by getEnvironmentByName, which throws instead of
 * returning null. The URL builders then read that environment's hosts.
 */
package com.jaltatia.spaces.api

import android.net.Uri
import android.content.SharedPreferences
import com.jaltatia.android.spaces.utilities.getNonNullString
import com.jaltatia.spaces.api.json.MessageData
import io.zang.spaces.api.PRODUCTION_API_SERVER
import io.zang.spaces.api.PRODUCTION_CANDIDATE_API_SERVER
import io.zang.spaces.api.PRODUCTION_CANDIDATE_WEBAPP_SERVER
import io.zang.spaces.api.PRODUCTION_CANDIDATE_WEBAUTH_SERVER
import io.zang.spaces.api.PRODUCTION_WEBAPP_SERVER
import io.zang.spaces.api.PRODUCTION_WEBAUTH_SERVER
import io.zang.spaces.api.SPACE_PRODUCTION
import io.zang.spaces.api.SPACE_PRODUCTION_CANDIDATE
import io.zang.spaces.api.SPACE_STAGING
import io.zang.spaces.api.SPACE_STAGING2
import io.zang.spaces.api.SPACE_STAGING_CANDIDATE
import io.zang.spaces.api.SPACE_TESTING
import io.zang.spaces.api.SPACE_TESTING2
import io.zang.spaces.api.SPACE_TESTING_CANDIDATE
import io.zang.spaces.api.STAGING2_API_SERVER
import io.zang.spaces.api.STAGING2_WEBAPP_SERVER
import io.zang.spaces.api.STAGING2_WEBAUTH_SERVER
import io.zang.spaces.api.STAGING_API_SERVER
import io.zang.spaces.api.STAGING_CANDIDATE_API_SERVER
import io.zang.spaces.api.STAGING_CANDIDATE_WEBAPP_SERVER
import io.zang.spaces.api.STAGING_CANDIDATE_WEBAUTH_SERVER
import io.zang.spaces.api.STAGING_WEBAPP_SERVER
import io.zang.spaces.api.STAGING_WEBAUTH_SERVER
import io.zang.spaces.api.TESTING2_API_SERVER
import io.zang.spaces.api.TESTING2_WEBAPP_SERVER
import io.zang.spaces.api.TESTING2_WEBAUTH_SERVER
import io.zang.spaces.api.TESTING_API_SERVER
import io.zang.spaces.api.TESTING_CANDIDATE_API_SERVER
import io.zang.spaces.api.TESTING_CANDIDATE_WEBAPP_SERVER
import io.zang.spaces.api.TESTING_CANDIDATE_WEBAUTH_SERVER
import io.zang.spaces.api.TESTING_WEBAPP_SERVER
import io.zang.spaces.api.TESTING_WEBAUTH_SERVER

/**
 * An extra host that spaceEnvironmentByHostName resolves to PRODUCTION, apart from matching on
 * spacesServer.
 */
internal const val ZANG_PRODUCTION_HOST = "spaces.zang.io"

/**
 * PRODUCTION's spacesServer, not its web app host; it is the default for the preference below and
 * is returned by getSPACES_PRODUCTION_HOST.
 */
private val SPACES_PRODUCTION_HOST = SpacesEnvironments.PRODUCTION.spacesServer

/**
 * Creates URL that directly opens a private space by given username.
 */
fun SpacesEnvironment.spaceUrlByUsername(username: String, encryptedPassword: String? = null): String =
    "${webAppServerUrl()}/u/$username".let { if (encryptedPassword.isNullOrEmpty()) it else "$it?pwd=$encryptedPassword" }

/**
 * Same shape as the by-username variant: spaceId "abc" with password "x" gives
 * "<webAppServerUrl>/spaces/abc?pwd=x", and a null or empty password leaves the query off.
 */
fun SpacesEnvironment.spaceUrlBySpaceId(spaceId: String, encryptedPassword: String? = null): String =
    "${webAppServerUrl()}/spaces/$spaceId".let { if (encryptedPassword.isNullOrEmpty()) it else "$it?pwd=$encryptedPassword" }

/**
 * Gets [SpacesEnvironment] by given host name.
 *
 * @return environment instance or null if not found
 */
fun spaceEnvironmentByHostName(name: String): SpacesEnvironment? = when (name) {
    // The alias host returns PRODUCTION without scanning the entries.
    ZANG_PRODUCTION_HOST -> {
        SpacesEnvironments.PRODUCTION
    }
    else -> {
        // Matches only spacesServer, not the API, web app or auth hosts. Entries are checked in
        // declaration order, so the first match wins, and null comes back when none matches.
        SpacesEnvironments.values().firstOrNull { it.spacesServer == name }
    }
}

/**
 * Currently selected environment host, or the production host if no 'lab' environment has been set.
 */
val SharedPreferences.spacesEnvironment: String
    get() = getNonNullString("spaces_lab", SPACES_PRODUCTION_HOST)

/**
 * Despite the parameter name, this matches the same hosts as spaceEnvironmentByHostName.
 * AssertionError is an Error, so catch blocks for Exception will not catch it.
 */
fun getEnvironmentByName(webAppServerHost: String): SpacesEnvironment =
    spaceEnvironmentByHostName(webAppServerHost)
        ?: throw AssertionError("Unable to find environment for \"$webAppServerHost\"")

fun getSPACES_PRODUCTION_HOST(): String = SPACES_PRODUCTION_HOST

fun MessageData.deepLinkUri(environment: SpacesEnvironment): Uri {
    val path = when (category) {
        "idea" -> "posts"
        "task" -> "tasks"
        else -> throw AssertionError("Unexpected message category \"$category\"")
    }
    return Uri.parse("https://${environment.webAppServer()}/$path/$identity")
}

/**
 * The built-in environments, from the host names in io/zang/spaces/api/SpacesEnvironments.kt; each
 * is named by its web app host.
 */
enum class SpacesEnvironments(
    override val spacesServer: String,
    private val apiServer: String,
    private val webAppServerHost: String,
    private val webAuthServer: String
) : SpacesEnvironment {
    /**
     * Arguments are the spaces, API, web app and web auth hosts, in that order. The order of the
     * entries decides which one wins a duplicate spacesServer lookup.
     */
    STAGING(SPACE_STAGING, STAGING_API_SERVER, STAGING_WEBAPP_SERVER, STAGING_WEBAUTH_SERVER),
    STAGING_CANDIDATE(SPACE_STAGING_CANDIDATE, STAGING_CANDIDATE_API_SERVER, STAGING_CANDIDATE_WEBAPP_SERVER, STAGING_CANDIDATE_WEBAUTH_SERVER),
    STAGING2(SPACE_STAGING2, STAGING2_API_SERVER, STAGING2_WEBAPP_SERVER, STAGING2_WEBAUTH_SERVER),
    TESTING(SPACE_TESTING, TESTING_API_SERVER, TESTING_WEBAPP_SERVER, TESTING_WEBAUTH_SERVER),
    TESTING_CANDIDATE(SPACE_TESTING_CANDIDATE, TESTING_CANDIDATE_API_SERVER, TESTING_CANDIDATE_WEBAPP_SERVER, TESTING_CANDIDATE_WEBAUTH_SERVER),
    TESTING2(SPACE_TESTING2, TESTING2_API_SERVER, TESTING2_WEBAPP_SERVER, TESTING2_WEBAUTH_SERVER),
    PRODUCTION(SPACE_PRODUCTION, PRODUCTION_API_SERVER, PRODUCTION_WEBAPP_SERVER, PRODUCTION_WEBAUTH_SERVER),
    PRODUCTION_CANDIDATE(SPACE_PRODUCTION_CANDIDATE, PRODUCTION_CANDIDATE_API_SERVER, PRODUCTION_CANDIDATE_WEBAPP_SERVER, PRODUCTION_CANDIDATE_WEBAUTH_SERVER);

    override val webAuthServerUrl: String get() = "https://$webAuthServer"
    override fun webAppServer(): String = webAppServerHost
    override fun webAppServerUrl(): String = "https://$webAppServerHost"
    override fun apiUrlBase(): String = "https://$apiServer/api/"
    override fun apiUrl(path: String): String = apiUrlBase() + path
    override fun fullPathUrl(path: String): String = "https://$apiServer$path"
}
