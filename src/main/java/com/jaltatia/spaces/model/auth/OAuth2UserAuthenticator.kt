/*
 * Signs a registered user in through OAuth2 and keeps the access token usable. A cached token is
 * loaded first; if it has expired it is refreshed with the refresh token, or else the sign-in
 * screen is opened and the access code it returns is exchanged for a token. The token, screen,
 * callback and first flag are shared state, changed while the mutex is held. Entry points called
 * from outside (header queries, sign-out, browser intents) move their work onto runAsync
 * coroutines and lock there. loginAsRegisteredUser has to run first, because it sets callback and
 * oauthToken, and reading either before that throws.
 */
package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.isNonFatalAuthorizationError
import util.UCHTTPRequest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.util.bearerToken
import com.jaltatia.spaces.util.removeAllCookies
import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import io.zang.spaces.api.LoganEndpoints
import io.zang.spaces.oauth.ScrOAuth
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException

/**
 * The response's error text decides whether a refusal concerns only the action being performed
 * rather than the sign-in.
 */
private fun UCHTTPRequest.isNonFatalAuthorizationError(): Boolean {
    return isNonFatalAuthorizationError(responseErrorText)
}

/**
 * clock gives epoch milliseconds and sets both expiry checks and new token timestamps;
 * coroutineDispatcher runs every runAsync block.
 */
class OAuth2UserAuthenticator(
    private val context: Context,
    private val currentUserManager: CurrentUserManager,
    private val server: OAuth2ServerSpec,
    private val tokenCache: OAuthTokenCache,
    private val loganEndpoints: LoganEndpoints,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppAuthenticator(),
    UCHTTPRequest.UCRequestAuthorizationProvider,
    OAuth2Controller {

    // Reads the clock on each access, so every expiry check uses the current time.
    private val now get() = clock()

    // Launched in GlobalScope, so the caller returns at once and no caller's scope cancels the
    // work; blocks that touch shared state take the mutex inside.
    private fun runAsync(block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch(coroutineDispatcher, block = block)

    // Random value sent with the authorize request and checked against the OAuth2 result
    internal val state: String = UUID.randomUUID().toString()

    // Sign-in UI currently shown, or null; launchOAuthActivity and hideUi take it and clear it
    // before acting.
    private var screen: AuthScreen? = null
    // Set by loginAsRegisteredUser; a success or failure report before that throws.
    private lateinit var callback: StartAuthenticatorCallback

    // Replaced whole on every change, loaded from tokenCache at login.
    internal lateinit var oauthToken: OAuthToken
    // Counts restarts of an already open sign-in screen, for logging only; it is reset when a new
    // sign-in activity starts.
    private var restartNumber = 0

    // True until login success has been reported once, so later new tokens are not reported as a
    // login again.
    internal var first = true

    init {
        // Each instance registers itself with UCHTTPRequest as soon as it is built.
        UCHTTPRequest.registerAuthorizationFailureCallback(this::onRequestAuthorizationFailure)
    }

    // An absent access token becomes an empty string.
    override suspend fun getWebSocketToken() = mutex.withLock {
        WebSocketToken("oauth", oauthToken.accessTokenString)
    }

    // Reads the token without the mutex; with no access token the value is "Bearer " followed by
    // nothing.
    override fun getAuthorizationValue(): String = "Bearer ${oauthToken.accessTokenString}"

    override suspend fun hasUnexpiredToken(): Boolean = mutex.withLock {
        hasUnexpiredTokenInternal
    }

    // Counts the grace period, e.g. a token stamped at T with expiresIn 3599 is unexpired only
    // before T + 3,359,000 ms (3,599,000 minus 240,000).
    private val hasUnexpiredTokenInternal: Boolean
        get() = oauthToken.isUnexpired(now)

    suspend fun loginAsRegisteredUser(
        startAuthenticatorCallback: StartAuthenticatorCallback,
        screen: AuthScreen?
    ): Unit = mutex.withLock("loginAsRegisteredUser") {
        // Stored before anything below can report to it.
        callback = startAuthenticatorCallback

        oauthToken = tokenCache.loadOAuthToken()
        when {
            // A valid cached token reports login with no network call; first is cleared so a later
            // refresh does not report login twice.
            hasUnexpiredTokenInternal -> {
                first = false
                reportLoginSuccess()
            }
            // While first is still true, a successful refresh reports the login from
            // reportSuccess.
            oauthToken.canRefresh() -> getTokenUsingRefreshToken()
            else -> launchOAuthActivity(screen)
        }
    }

    // Also drops the refresh token, so the next getToken opens the sign-in UI.
    override suspend fun invalidateToken() = mutex.withLock { resetOAuthToken() }

    override suspend fun forceGetToken() = mutex.withLock("OAuth2 forceGetToken") {
        // The current access token is discarded before getToken, so the token just in use is not
        // handed back. The refresh token is kept, so getToken refreshes instead of signing in again.
        oauthToken = OAuthToken(refreshToken = oauthToken.refreshToken)
        getToken()
    }

    override fun onSignedOut() {
        // Clears cookies, the saved file and the in-memory token, so the next login finds nothing
        // cached and shows sign-in.
        runAsync {
            mutex.withLock("onSignedOut") {
                removeAllCookies(context)
                tokenCache.deleteOAuthTokenFile()
                resetOAuthToken()
            }
        }
    }

    override fun onAuthorizationHeaderQuery(callback: UCHTTPRequest.UCRequestAuthorizationConsumer) {
        runAsync {
            mutex.withLock {
                // Always refreshes when a refresh token exists, even if the current token is still
                // unexpired; without one it opens sign-in.
                getToken()
                val accessToken = oauthToken.accessToken
                val tokenIsEmpty = TextUtils.isEmpty(accessToken)
                // A null header plus true tells the consumer no token is available, e.g. while
                // sign-in is still showing.
                val authHeader = if (tokenIsEmpty) null else "Bearer $accessToken"

                callback.onAuthorizationHeaderReady(authHeader, tokenIsEmpty)
            }
        }
    }

    override fun onAuthorizationNeedInvalidate() {
        UcLog.i(logTag, "onAuthorizationNeedInvalidate")
        runAsync { invalidateToken() }
    }

    private fun onRequestAuthorizationFailure(request: UCHTTPRequest) {
        UcLog.l(logTag, "Auth issue for ${request.requestUrl}")
        // Only refusals from the Spaces API base URL can sign the user out; others are just
        // logged.
        if (request.requestUrl.contains(loganEndpoints.apiUrlBase())) {
            if (request.isNonFatalAuthorizationError()) {
                UcLog.d(logTag, "Not signing out due to authorization failure specific to action being performed")
            }

            else {
                UcLog.l(logTag, "Signing out due to OAuth2 authentication failure")
                currentUserManager.signOut()
            }
        }
    }

    override suspend fun createAuthorizedRequest(request: Request) = mutex.withLock {
        if (hasTokenToUse(request))
            // Without a usable token the request goes out unsigned.
            createAuthorizedRequestInternal(request)
        else request
    }

    // Returning null tells OkHttp not to retry the refused request.
    override suspend fun createAuthorizedRequest(response: Response) : Request? = mutex.withLock {
        UcLog.d(logTag, "Authenticating ${response.summary}")
        if (hasTokenToUse(response.request)) {
            createAuthorizedRequestInternal(response.request)
        } else null
    }

    /**
     * Must be called with the mutex held
     */
    private suspend fun hasTokenToUse(request: Request): Boolean {
        // Only proves that someone holds the mutex, not that this caller does.
        check(mutex.isLocked)

        // see if we can use the token we have
        if (hasUnexpiredTokenInternal) {
            val currentToken = request.bearerToken
            // A request already carrying the current token was refused with it, so a refresh is
            // tried instead.
            if (currentToken != oauthToken.accessTokenString)
                return true
        }

        if (!oauthToken.canRefresh()) {
            UcLog.e(logTag, "Unable to get token for $request")
            return false
        }

        // try a refresh
        getTokenUsingRefreshToken()
        // Failure paths reset or keep the old token, so checking expiry again shows whether the
        // refresh worked.
        if (!hasUnexpiredTokenInternal) {
            UcLog.w(logTag, "Unable to get refreshed token for $request")
            return false
        }

        return true
    }

    override fun onAuthScreenLoaded(screen: AuthScreen) {
        this.screen = screen

        // The state sent here is what getAccessCodeFromOAuth2ResultUri later compares against.
        val url = server.createAuthorizeRequestUrl(state)
        screen.request(url)
    }

    override fun onAuthCanceled() {
        reportFailure("Authentication canceled")
    }

    /**
     * Must be called with the mutex held
     * Refreshes the token if possible, otherwise starts the OAuth2 UI.
     */
    private suspend fun getToken() {
        check(mutex.isLocked)

        // After a reset there is no refresh token, so this path then falls through to the sign-in
        // UI.
        if (oauthToken.canRefresh()) {
            getTokenUsingRefreshToken()
        }

        else {
            launchOAuthActivity()
        }
    }

    override fun handleOAuthIntentData(urlString: String) {
        UcLog.i(logTag, "Received intent back for OAuth2 browser interaction")

        // Cancel the timer - we got the callback
        screen?.stopResultTimer()

        // On null the screen stays open with its timer stopped, and nothing is reported.
        val accessCode = getAccessCodeFromOAuth2ResultUri(urlString)
        if (accessCode != null) {
            screen?.finished()

            // exchange the access code for a token off the calling thread
            runAsync {
                mutex.withLock("handleOAuthIntentData") {
                    // Runs off the calling thread and takes the mutex, since the exchange changes
                    // oauthToken.
                    getTokenUsingAccessCode(accessCode)
                }
            }
        }
    }

    // For example, decoded data "state=S&code=C" becomes {state=S, code=C} and yields C when S
    // equals this instance's state; a missing data param, a state mismatch, an error value or an
    // empty code yields null.
    private fun getAccessCodeFromOAuth2ResultUri(urlString: String): String? {
        val oauthParams = extractOAuthDataFromUri(urlString) ?: return null

        // parse the result URI and validate it
        val parsedDataMap = parseOAuth2ResultUrl(oauthParams)

        // ensure data was found
        if (parsedDataMap.isEmpty()) {
            UcLog.w(logTag, "Empty Intent URI results")
            return null
        }

        // validate the state
        val receivedStateId = parsedDataMap["state"]
        if (receivedStateId == null || receivedStateId != state) {
            UcLog.e(logTag, "OAuth2 results contained invalid state")
            return null
        }

        // check for error
        parsedDataMap["error"]?.let {
            if (!TextUtils.isEmpty(it)) {
                UcLog.w(logTag, "[E] Error $it")
                return null
            }
        }

        // retrieve the access code
        val accessCode = parsedDataMap["code"]
        if (TextUtils.isEmpty(accessCode)) {
            UcLog.w(logTag, "[E] No access code")
            return null
        }

        // isEmpty is true for null, so accessCode is non-null here.
        return accessCode!!
    }

    /**
     * Must be called with the mutex held
     */
    private suspend fun getTokenUsingRefreshToken() {
        check(mutex.isLocked)

        UcLog.i(logTag, "Sending OAuth2 token refresh request")

        try {
            // Every caller checks canRefresh first, so refreshToken is non-null here.
            val result = server.refreshToken(oauthToken.refreshToken!!)
            handleGetTokenSuccess(result)
        }

        catch (fail: HttpException) {
            // True keeps the cookies if the refresh is refused.
            handleGetTokenHttpFailure(fail, true)
        }

        catch (fail: Exception) {
            // Network and parsing failures end the attempt; the token is left as it was.
            handleGetTokenFailure(fail)
        }
    }

    /**
     * Must be called with the mutex held
     */
    private suspend fun getTokenUsingAccessCode(accessCode: String) {
        check(mutex.isLocked)

        UcLog.i(logTag, "Sending OAuth2 get token request")

        try {
            val result = server.getToken(accessCode)
            handleGetTokenSuccess(result)
        }

        catch (fail: HttpException) {
            handleGetTokenHttpFailure(fail, false)
        }

        catch (fail: Exception) {
            handleGetTokenFailure(fail)
        }
    }

    /**
     * Must be called with the mutex held
     */
    private fun handleGetTokenSuccess(tokenResponse: GetTokenResponse) {
        // An invalid response leaves oauthToken unchanged.
        if (tokenResponse.isInvalid()) {
            UcLog.e(logTag, "Get token response is invalid: $tokenResponse")
            reportFailure("Invalid data")
        }
        else {
            oauthToken = tokenResponse.asOAuthToken()
            // Saved before reporting, so the next run can reuse or refresh it.
            tokenCache.saveOAuthToken(oauthToken)
            reportSuccess()
        }
    }

    /**
     * Must be called with the mutex held
     */
    private suspend fun handleGetTokenHttpFailure(exception: HttpException, isRefresh: Boolean) {
        val errorCode = exception.code()
        // E.g. 500 ends with a failure report, while 401 resets the token and, with no refresh
        // token left, getToken opens sign-in.
        if (errorCode !in 400..499) {
            // not an auth error, so can't recover
            reportFailure("HTTP error $errorCode")
        }
        else {
            UcLog.l(logTag, "HTTP auth error getting token: $errorCode")
            resetOAuthToken()
            // A refused access code exchange clears cookies, so the browser does not sign in with
            // the same session again.
            if (!isRefresh) {
                // keep the cookies when only a token refresh failed
                removeAllCookies(context)
            }

            // attempt to redo the process that got the token
            getToken()
        }
    }

    private fun handleGetTokenFailure(throwable: Throwable) {
        UcLog.e(logTag, "Get token request failed: ${throwable.message}")
        reportFailure(throwable.summary)
    }

    /**
     * Must be called with the mutex held
     */
    private fun reportSuccess() {
        check(mutex.isLocked)

        // The UI closes on every successful response, including one with a null access token.
        hideUi()

        if (oauthToken.accessToken == null) {
            // After the first login a null access token is ignored silently.
            if (first)
                callback.onFailure("Get token reported success, but access token is null")
        }
        else {
            UcLog.d(logTag, "New token expires in ${oauthToken.expiresIn} seconds")

            if (first) {
                first = false
                reportLoginSuccess()
            }

            reportTokenChanged()
        }
    }

    private fun reportLoginSuccess() {
        // Runs outside the mutex, so the callback can call back into this authenticator without
        // blocking.
        runAsync {
            callback.onSuccess(this@OAuth2UserAuthenticator)
        }
    }

    private fun reportFailure(error: String) {
        // Hides the UI and reports on a coroutine, outside any held mutex.
        runAsync {
            UcLog.w(logTag, "[D] reportFailure $error")
            hideUi()
            callback.onFailure(error)
        }
    }

    /**
     * Must be called with the mutex held
     */
    private fun resetOAuthToken() {
        check(mutex.isLocked)

        // Empty token: no access token, no refresh token, expiresIn 0, so isUnexpired and
        // canRefresh are both false.
        oauthToken = OAuthToken()
    }

    /**
     * Must be called with the mutex held
     */
    private fun launchOAuthActivity(newScreen: AuthScreen? = null) {
        // Taking and clearing screen first lets onAuthScreenLoaded store the new screen.
        val existingScreen = screen
        screen = null

        when {
            newScreen != null -> {
                onAuthScreenLoaded(newScreen)
            }

            existingScreen == null -> {
                restartNumber = 0
                UcLog.i(logTag, "getToken: starting UI activity")
                // NEW_TASK is needed because the context may not be an Activity.
                context.startActivity(
                    Intent(context, ScrOAuth::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }

            else -> {
                restartNumber += 1
                UcLog.w(logTag, "getToken: already got web screen, restart #$restartNumber")
                // An open screen is restarted instead of starting a second sign-in activity.
                existingScreen.restartUi()
            }
        }
    }

    private fun hideUi() {
        val existingScreen = screen
        // Cleared before finishing, so a later launchOAuthActivity starts a new activity.
        screen = null

        existingScreen?.finished()
    }

    // Stamped with the time of receipt, so expiry counts from when the response arrived.
    private fun GetTokenResponse.asOAuthToken() = OAuthToken(
            accessToken,
            refreshToken,
            expiresIn,
            now
    )
}
