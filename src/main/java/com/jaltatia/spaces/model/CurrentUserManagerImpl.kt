/*
 * Runs the login life cycle for the app's user. Guest, temporary and registered (OAuth2) logins
 * start on IO coroutines. Once an authenticator succeeds, the user's info is fetched and a
 * LoginSessionImpl is built and started, wired to push notifications, a websocket and WorkManager.
 * A registered login hands startAuthenticatorCallback to its OAuth2 authenticator: success leads
 * through handleAuthenticationSuccess to handleMeResponse, and failure leads to
 * handleLoginFailure. A pending LoginCallback is answered on the next change of online state or on
 * failure. Sign-out first stops push notifications and only in their completion callback tears the
 * session down, clears caches, then either signs in to a new environment or tells listeners. A
 * second, auxiliary guest session for another environment can run beside the primary one.
 */
package com.jaltatia.spaces.model

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.jaltatia.spaces.api.FileUploader
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.ReleaseMalformedMessageHandler
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.WebsocketMessageProcessorImpl
import com.jaltatia.spaces.injection.getHttpProxy
import com.jaltatia.spaces.model.auth.OkHttpAuthenticator
import com.jaltatia.spaces.util.moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.jaltatia.spaces.api.SpacesApiWebSocketFactory
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.db.space.buildSpacesDatabase
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.model.auth.AuthScreen
import com.jaltatia.spaces.model.auth.GuestUserAuthenticator
import com.jaltatia.spaces.model.auth.OAuth2Controller
import com.jaltatia.spaces.model.auth.OAuth2ControllerProvider
import com.jaltatia.spaces.model.auth.OAuth2UserAuthenticator
import com.jaltatia.spaces.model.auth.OAuthTokenCache
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec
import com.jaltatia.spaces.model.auth.StartAuthenticatorCallback
import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import androidx.work.WorkManager
import dagger.Lazy
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganEndpoints
import io.zang.spaces.api.LoganMessage
import io.zang.spaces.api.LoganTopic
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The primary session reports its online state back to this object, and registerAsListener
 * subscribes it to the default preferences so a change of environment can force a sign-out.
 */
@Singleton
class CurrentUserManagerImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val notificationManager: NotificationManager,
    private val lazySpacesService: Lazy<SpacesService>,
    private val lazyLoganApi: Lazy<LoganAPI>,
    private val loganEndpoints: LoganEndpoints,
    private val lazyPushNotificationManager: Lazy<PushNotificationManager>,
    private val lazySpacesApiWebSocketFactory: Lazy<SpacesApiWebSocketFactory>,
    private val server: SpacesOAuth2ServerSpec,
    private val tokenCache: OAuthTokenCache
) : CurrentUserManager,
    OnlineStateChangeBroadcaster,
    OAuth2ControllerProvider,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The authenticator of a registered user's sign-in answers the sign-in screens.
     */
    override fun getOAuth2Controller(): OAuth2Controller? = authenticator as? OAuth2Controller

    /**
     * Changed only by onOnlineStateChanged; false until the primary session first reports a
     * change.
     */
    var online: Boolean = false
        private set

    /**
     * Set only in handleMeResponse and cleared only in signOutPart2; non-null means the primary
     * session exists.
     */
    override var loginSession: LoginSession? = null
        private set

    /**
     * Set by temporary logins, by loginAsRegisteredUser before authentication finishes, and by
     * handleAuthenticationSuccess; cleared only by logoutTemporaryUser.
     */
    override var authenticator: AppAuthenticator? = null
        private set

    /**
     * Set by loginAsAuxiliaryGuestUser and cleared by signOut(LoginType.AUXILIARY), independently
     * of the primary session.
     */
    override var auxiliaryLoginSession: LoginSession? = null
        private set

    override fun getLoginSession(auxiliary: Boolean): LoginSession? = if (auxiliary) auxiliaryLoginSession else loginSession

    /**
     * Built on first access and reused for the life of this singleton.
     */
    override val spacesDatabase: SpacesDatabase by lazy { applicationContext.buildSpacesDatabase() }

    /**
     * A copy-on-write set lets affiliates be added or removed while a notification loop iterates,
     * and ignores duplicate registrations.
     */
    private val affiliates: MutableSet<LoginSessionAffiliate> = CopyOnWriteArraySet()

    /**
     * Holds the callback of loginIfPossibleSync while it waits, as loginCallback is only held
     * weakly.
     */
    private var syncLoginCallback: LoginCallback? = null

    override val userInfo: LoganUserInfo?
        get() = loginSession?.userInfo

    override val userIdentity: String?
        get() = loginSession?.userIdentity

    override val guestDisplayName: String?
        get() = lastUserPreferences.getString(GUEST_DISPLAY_NAME, null)

    override val myIdLastUsed: String?
        get() {
            // A live session's identity wins over the stored value.
            val sessionId = userIdentity
            if (!TextUtils.isEmpty(sessionId)) {
                return sessionId
            }
            // The lock pairs this read with the compare-and-write in setIdLastUsed.
            lastUsedIdLock.lock()
            try {
                return lastUserId
            } finally {
                lastUsedIdLock.unlock()
            }
        }

    val hasSelfIdentity: Boolean
        get() = loginSession != null

    override fun hasSelfIdentity(): Boolean = hasSelfIdentity

    override fun isOnline(): Boolean = online

    val onlineAndLoggedIn: Boolean
        get() = online && loginSession != null

    override fun isOnlineAndLoggedIn(): Boolean = onlineAndLoggedIn

    /**
     * Held weakly: once its owner is collected, get() returns null and reportLoginFinished and
     * handleLoginFailure skip the callback.
     */
    private var loginCallbackRef: WeakReference<LoginCallback>? = null

    private var loginCallback: LoginCallback?
        get() = loginCallbackRef?.get()
        set(loginCallback) {
            // Assigning null drops the reference entirely rather than wrapping null.
            loginCallbackRef = if (loginCallback == null) null else WeakReference(loginCallback)
        }

    /**
     * Dagger's Lazy creates the service on the first get() and returns that same instance
     * afterwards; the other lazy getters below work the same way.
     */
    private val spacesService: SpacesService get() = lazySpacesService.get()

    private val loganApi: LoganAPI get() = lazyLoganApi.get()

    private val pushNotificationManager: PushNotificationManager
        get() = lazyPushNotificationManager.get()

    private val spacesApiWebSocketFactory: SpacesApiWebSocketFactory get() = lazySpacesApiWebSocketFactory.get()

    private val listeners: MutableSet<LoginListener> = CopyOnWriteArraySet()

    /**
     * Blocks a second sign-out while the first one waits for push notifications to stop; cleared
     * at the end of signOutPart2.
     */
    private var signingOut: Boolean = false

    /**
     * A private preference file separate from the default preferences, reopened on each access.
     */
    private val lastUserPreferences: SharedPreferences
        get() = applicationContext.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)

    private val lastUserId: String?
        get() = lastUserPreferences.getString(PREF_KEY_LAST_USER_ID, null)

    /**
     * False for both null and empty, so after sign-out, which stores an empty ID, loginIfPossible
     * does nothing.
     */
    val hasSavedUserId: Boolean
        get() = !TextUtils.isEmpty(lastUserId)

    override fun hasSavedUserId(): Boolean = hasSavedUserId

    private val lastUsedIdLock = ReentrantLock()

    private val logTag = "CurrentUserManager"

    /**
     * Dagger calls this member-injection method after construction, registering for changes to the
     * default preferences.
     */
    @Inject
    protected fun registerAsListener(@DefaultSharedPreferences preferences: SharedPreferences) {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun addListener(listener: LoginListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: LoginListener) {
        listeners.remove(listener)
    }

    override fun addLoginSessionAffiliate(affiliate: LoginSessionAffiliate) {
        affiliates.add(affiliate)
        // An affiliate added while a session is already running is told about it at once, on an IO
        // coroutine.
        loginSession?.let { session -> GlobalScope.launch(Dispatchers.IO) { affiliate.onLoginSessionStarted(session) } }
    }

    override fun removeLoginSessionAffiliate(affiliate: LoginSessionAffiliate) {
        affiliates.remove(affiliate)
    }

    /**
     * Resumes a saved registered user only when no session exists; the outcome goes to
     * nullLoginCallback, not to the caller.
     */
    override fun loginIfPossible() {
        if (loginSession == null && hasSavedUserId) {
            loginAsRegisteredUser(nullLoginCallback, null)
        }
    }

    /**
     * Suspends until the registered login reports a session or null; it returns normally in both
     * cases.
     */
    override suspend fun loginIfPossibleSync() {
        if (loginSession != null || !hasSavedUserId) return
        val finished = CompletableDeferred<LoginSession?>()
        val callback = LoginCallback { finished.complete(it) }
        // Kept in a strong field because loginCallback is only weakly referenced and this lambda
        // has no other owner.
        syncLoginCallback = callback
        try {
            loginAsRegisteredUser(callback, null)
            finished.await()
        } finally {
            // Cleared even if the waiting coroutine is cancelled.
            syncLoginCallback = null
        }
    }

    /**
     * Produces only an authenticator for the caller; no session is created and loginSession stays
     * null.
     */
    override fun loginAsTemporaryUser(displayName: String, callback: TemporaryUserCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            // These checks run inside the coroutine and outside the try, so a failure throws there
            // and the callback is never called.
            check(loginSession == null)
            require(displayName.isNotEmpty())
            UcLog.d(logTag, "Starting temporary login as guest user")
            try {
                authenticator = startGuestUserLogin(displayName)
                UcLog.d(logTag, "Beginning temporary guest user session")
                callback.temporaryUserAvailable(authenticator!!)
            } catch (e: Exception) {
                val summary = e.summary
                UcLog.w(logTag, "Failed to perform temporary guest user registration: $summary")
                callback.temporaryUserFailed(summary)
            }
        }
    }

    /**
     * Runs synchronously and throws if a primary session exists or if the held authenticator
     * belongs to a registered user.
     */
    override fun logoutTemporaryUser() {
        check(loginSession == null)
        check(authenticator !is OAuth2UserAuthenticator)
        UcLog.d(logTag, "Ending temporary guest user session")
        authenticator = null
    }

    override fun loginAsGuestUser(displayName: String, callback: LoginCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            check(loginSession == null)
            require(displayName.isNotEmpty())
            UcLog.d(logTag, "Starting login as guest user")
            loginCallback = callback
            // Stored before authentication, so guestDisplayName holds the name even if this login
            // fails.
            setGuestDisplayName(displayName)
            try {
                val guestAuthenticator = startGuestUserLogin(displayName)
                handleAuthenticationSuccess(guestAuthenticator)
            } catch (e: Exception) {
                UcLog.w(logTag, "Guest user login failed: " + e.summary)
                handleLoginFailure()
            }
        }
    }

    /**
     * Returns only after the guest login has completed; its exceptions reach the caller.
     */
    private suspend fun startGuestUserLogin(displayName: String): GuestUserAuthenticator {
        val authenticator = GuestUserAuthenticator(spacesService, displayName)
        authenticator.loginAsGuestUser()
        return authenticator
    }

    /**
     * Throws inside the coroutine if a primary session already exists.
     */
    override fun loginAsRegisteredUser(callback: LoginCallback, screen: AuthScreen?) {
        GlobalScope.launch(Dispatchers.IO) {
            if (loginSession != null) {
                throw IllegalStateException("Trying to login when already have $loginSession")
            }
            UcLog.d(logTag, "Starting login as registered user")
            loginCallback = callback
            val oauthAuthenticator = OAuth2UserAuthenticator(
                applicationContext,
                this@CurrentUserManagerImpl,
                server,
                tokenCache,
                loganEndpoints
            )
            // Stored before login completes, so getOAuth2Controller returns this authenticator
            // while the sign-in screens run.
            authenticator = oauthAuthenticator
            // The outcome returns through startAuthenticatorCallback.
            oauthAuthenticator.loginAsRegisteredUser(startAuthenticatorCallback, screen)
        }
    }

    override fun loginAsRegisteredUser() = loginAsRegisteredUser(nullLoginCallback, null)

    /**
     * A guest of the other environment, under the name the user goes by here; its session shares
     * this one's topic layer and push notifications.
     */
    override suspend fun loginAsAuxiliaryGuestUser(environment: SpacesEnvironment): LoginSession? {
        // Repeated calls return the running auxiliary session instead of signing in again.
        auxiliaryLoginSession?.let { return it }
        return try {
            // For example, with no primary user info and no stored guest name, the guest is called
            // "Anonymous".
            val displayName = userInfo?.displayName ?: guestDisplayName ?: "Anonymous"
            // This first service uses an unauthenticated client, since the guest has no token
            // until loginAsGuestUser returns.
            val guestAuthenticator = GuestUserAuthenticator(createSpacesService(environment, OkHttpClient.Builder().proxy(getHttpProxy()).build()), displayName)
            guestAuthenticator.loginAsGuestUser()
            // Every request of the auxiliary session is rewritten by the guest authenticator,
            // blocking the OkHttp thread until the authorized request is ready.
            val okHttpClient = OkHttpClient.Builder().proxy(getHttpProxy())
                .addInterceptor { chain -> chain.proceed(runBlocking { guestAuthenticator.createAuthorizedRequest(chain.request()) }) }
                .build()
            val spacesService = createSpacesService(environment, okHttpClient)
            val session = createLoginSession(LoginType.AUXILIARY, spacesService.getMyUserInfo(), guestAuthenticator,
                spacesService, environment, okHttpClient) { UcLog.l(logTag, "Auxiliary session online: $it") }
            auxiliaryLoginSession = session
            session.start()
            session
        } catch (e: Exception) {
            UcLog.w(logTag, "Auxiliary guest user login failed: " + e.summary)
            null
        }
    }

    /**
     * Builds a Retrofit service rooted at the environment's API base, parsing JSON with the shared
     * moshi instance.
     */
    private fun createSpacesService(environment: SpacesEnvironment, okHttpClient: OkHttpClient): SpacesService =
        Retrofit.Builder()
            .baseUrl(environment.apiUrlBase())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(SpacesService::class.java)

    /**
     * The signed-in user's requests, signed by whichever authenticator this manager holds.
     */
    private val spacesApiOkHttpClient: OkHttpClient by lazy {
        val okHttpAuthenticator = OkHttpAuthenticator(this)
        OkHttpClient.Builder().proxy(getHttpProxy()).addInterceptor(okHttpAuthenticator).authenticator(okHttpAuthenticator).build()
    }

    private fun createLoginSession(
        loginType: LoginType,
        userInfo: LoganUserInfo,
        authenticator: AppAuthenticator,
        spacesService: SpacesService,
        environment: SpacesEnvironment,
        okHttpClient: OkHttpClient,
        onlineStateChangeBroadcaster: OnlineStateChangeBroadcaster
    ): LoginSessionImpl {
        // The websocket authenticates with the same authenticator as the session.
        val spacesApiWebSocket = spacesApiWebSocketFactory.createSpacesApiWebSocket(authenticator)
        // Marks the auxiliary session's websocket log names.
        val logNameSuffix = if (loginType == LoginType.AUXILIARY) " (Aux)" else ""
        return LoginSessionImpl(
            userInfo,
            authenticator,
            onlineStateChangeBroadcaster,
            loganApi,
            spacesService,
            pushNotificationManager,
            spacesApiWebSocket,
            environment,
            WorkManager.getInstance(applicationContext),
            loginType,
            applicationContext,
            FileUploader(OkHttpClient.Builder().proxy(getHttpProxy()).build()),
            WebsocketMessageProcessorImpl(ReleaseMalformedMessageHandler(), GlobalScope, logNameSuffix),
            okHttpClient
        )
    }

    /**
     * Runs on an IO coroutine and does nothing while no authenticator is held.
     */
    override fun forceGetToken() {
        GlobalScope.launch(Dispatchers.IO) {
            authenticator?.forceGetToken()
        }
    }

    override fun invalidateToken() {
        GlobalScope.launch(Dispatchers.IO) {
            authenticator?.invalidateToken()
        }
    }

    /**
     * Only real changes are broadcast. A pending login callback is answered on the first change,
     * which requires the primary session to exist.
     */
    override fun onOnlineStateChanged(online: Boolean) {
        if (online != this.online) {
            UcLog.l(logTag, "Broadcasting online state changed to $online")
            this.online = online
            if (loginCallback != null) {
                check(loginSession != null)
                reportLoginFinished()
            }
            notifyOnlineListeners(online)
        }
    }

    /**
     * Skipped when offline, when there is no session, or for a guest session.
     */
    override fun refreshTopicsOnAppResume() {
        GlobalScope.launch(Dispatchers.IO) {
            val session = loginSession
            if (online && session != null && !session.isGuestUser()) {
                session.updateTopics(true)
            }
        }
    }

    /**
     * Only the SPACES_LAB key matters. If a stored environment exists and differs from the current
     * web app server, the user is signed out and signed in again with
     * loganEndpoints.spacesEnvironment as the server.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String) {
        if (SPACES_LAB == key) {
            val lastEnvironment = loganEndpoints.spacesEnvironment
            val current = loganEndpoints.webAppServer()
            if (!TextUtils.isEmpty(lastEnvironment) && lastEnvironment != current) {
                signOutAndRestart(loganEndpoints.spacesEnvironment)
            }
        }
    }

    override fun signOut() {
        performSignOut(null)
    }

    /**
     * An auxiliary sign-out is immediate: no listeners are told and push notifications keep
     * running.
     */
    override fun signOut(loginType: LoginType) {
        if (loginType == LoginType.PRIMARY) {
            signOut()
        } else {
            auxiliaryLoginSession?.stop()
            auxiliaryLoginSession = null
        }
    }

    /**
     * An empty server is rejected here because performSignOut treats null or empty as a plain
     * sign-out.
     */
    override fun signOutAndRestart(newSpacesServer: String) {
        require(newSpacesServer.isNotEmpty())
        performSignOut(newSpacesServer)
    }

    private fun performSignOut(newSpacesServer: String?) {
        if (signingOut) {
            UcLog.w(logTag, "Already signing out")
            return
        }
        signingOut = true
        UcLog.i(logTag, "Signing out…")

        // Listeners hear that the session is stopping before any teardown starts.
        for (listener in listeners) {
            listener.onLoginSessionStopping()
        }

        // The rest of the teardown waits until push notifications have stopped.
        pushNotificationManager.stopPushNotifications(Runnable { signOutPart2(newSpacesServer) })
    }

    private fun signOutPart2(newSpacesHostServer: String?) {
        UcLog.i(logTag, "Signing out (callback)…")
        // The session is stopped before the reference is dropped. Affiliates are only told of an
        // end if a session existed.
        loginSession?.stop()
        if (loginSession != null) {
            affiliates.forEach { affiliate -> GlobalScope.launch(Dispatchers.IO) { affiliate.onLoginSessionEnded() } }
        }
        loginSession = null
        // An empty ID makes hasSavedUserId false, so loginIfPossible will not resume this user.
        setIdLastUsed("")
        notificationManager.cancelAll()
        LoganTopic.clearCacheTopics()
        LoganMessage.clearCacheMessages()
        // Sets online to false and notifies online listeners if the state was online.
        onOnlineStateChanged(false)

        if (!TextUtils.isEmpty(newSpacesHostServer)) {
            UcLog.i(logTag, "Beginning to sign-in to new environment $newSpacesHostServer")
            // Endpoints are switched before the new registered login, and listeners are not told
            // of a stop without resuming.
            loganEndpoints.updateConfiguration(newSpacesHostServer!!)
            loginAsRegisteredUser(nullLoginCallback, null)
        } else {
            UcLog.i(logTag, "Broadcasting sign-out complete")
            for (listener in listeners) {
                listener.onLoginSessionStoppedWithoutResuming()
            }
        }
        // Cleared only after the whole teardown, allowing the next sign-out.
        signingOut = false
    }

    private fun setGuestDisplayName(newName: String) {
        val editor = lastUserPreferences.edit()
        editor.putString(GUEST_DISPLAY_NAME, newName)
        // apply() writes asynchronously; the in-memory value is visible to guestDisplayName at
        // once.
        editor.apply()
    }

    /**
     * Ignores a second success once a session exists.
     */
    private suspend fun handleAuthenticationSuccess(authenticator: AppAuthenticator) {
        if (loginSession != null) {
            // A session already exists, nothing to do
            return
        }
        UcLog.i(logTag, "Got authentication token, now fetching user info")
        this.authenticator = authenticator
        // Affiliates are called synchronously, before the user info is fetched.
        affiliates.forEach { it.onAuthenticationToken() }
        try {
            val userInfo = spacesService.getMyUserInfo()
            UcLog.i(logTag, "Got UserInfo: ID=${userInfo.identity}")
            handleMeResponse(userInfo, authenticator)
        } catch (e: Exception) {
            UcLog.w(logTag, "getUserInfo failure: " + e.summary)
            handleLoginFailure()
        }
    }

    /**
     * The primary session uses the shared authenticated client and this manager as its
     * online-state broadcaster.
     */
    private fun handleMeResponse(userInfo: LoganUserInfo, authenticator: AppAuthenticator) {
        check(loginSession == null)
        val session = createLoginSession(LoginType.PRIMARY, userInfo, authenticator, spacesService, loganEndpoints,
            spacesApiOkHttpClient, this)
        // The listeners hear when the session's websocket has recovered.
        session.websocketRecoveredListener = { listeners.forEach { it.onWebsocketRecovered() } }
        UcLog.d(logTag, "Created $session")
        this.loginSession = session
        // Guest identities are never saved, so only registered users can be resumed by
        // loginIfPossible.
        if (!session.isGuestUser()) {
            setIdLastUsed(session.userIdentity)
        }
        // Affiliates hear of the session only after it has started, each on its own IO coroutine.
        session.start()
        affiliates.forEach { affiliate -> GlobalScope.launch(Dispatchers.IO) { affiliate.onLoginSessionStarted(session) } }
    }

    private fun setIdLastUsed(newId: String?) {
        lastUsedIdLock.lock()
        try {
            // The comparison skips rewriting an unchanged ID. commit() writes synchronously while
            // the lock is held, so a following read of lastUserId sees the new value.
            if (newId != lastUserId) {
                val editor = lastUserPreferences.edit()
                editor.putString(PREF_KEY_LAST_USER_ID, newId)
                editor.commit()
            }
        } finally {
            lastUsedIdLock.unlock()
        }
    }

    /**
     * A pending callback receives a null session; listeners are then asked to retry, whether or
     * not a callback was pending.
     */
    private fun handleLoginFailure() {
        if (loginCallback != null) {
            check(loginSession == null)
            reportLoginFinished()
        }
        notifyAuthAskRetryGetUserListeners()
    }

    /**
     * The callback fires once and is then dropped; listeners hear onLoginFinished only when a
     * session exists.
     */
    private fun reportLoginFinished() {
        UcLog.d(logTag, "Reporting login finished: session is $loginSession")
        loginCallback?.onLoginFinished(loginSession)
        loginCallback = null
        loginSession?.let { session -> listeners.forEach { it.onLoginFinished(session) } }
    }

    private fun notifyOnlineListeners(isOnline: Boolean) {
        for (listener in listeners) {
            listener.onOnlineStatusChanged(isOnline)
        }
    }

    private fun notifyAuthAskRetryGetUserListeners() {
        UcLog.w(logTag, "Reporting auth failure to " + listeners.size + " listeners")
        for (listener in listeners) {
            listener.onAuthAskRetryGetUser()
        }
    }

    /**
     * Bridges the OAuth2 authenticator's outcome into this manager; the failure message is not
     * used.
     */
    private val startAuthenticatorCallback = object : StartAuthenticatorCallback {
        override suspend fun onSuccess(authenticator: AppAuthenticator) =
            handleAuthenticationSuccess(authenticator)

        override fun onFailure(message: String) =
            handleLoginFailure()
    }

    companion object {

        /**
         * The first three keys belong to the "lastUser" file; SPACES_LAB is watched in the default
         * preferences.
         */
        private const val PREFERENCE_FILE_NAME = "lastUser"
        private const val PREF_KEY_LAST_USER_ID = "lastId"
        private const val GUEST_DISPLAY_NAME = "guest_display_name"
        private const val SPACES_LAB = "spaces_lab"
    }
}
