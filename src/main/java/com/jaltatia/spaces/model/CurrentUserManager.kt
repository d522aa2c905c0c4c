package com.jaltatia.spaces.model

import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.model.auth.AuthScreen
import com.jaltatia.spaces.api.LoganUserInfo

interface CurrentUserManager {
    fun isOnline(): Boolean

    fun isOnlineAndLoggedIn(): Boolean

    fun hasSelfIdentity(): Boolean

    val myIdLastUsed: String?

    val userIdentity: String?

    val guestDisplayName: String?

    val userInfo: LoganUserInfo?

    fun hasSavedUserId(): Boolean

    fun forceGetToken()

    fun signOutAndRestart(newSpacesServer: String)

    fun signOut()

    /**
     * Signs out the session of that login type: the signed-in user's, or the auxiliary guest's.
     */
    fun signOut(loginType: LoginType)

    fun invalidateToken()

    val authenticator: AppAuthenticator?

    fun removeListener(listener: LoginListener)

    /**
     * ConferenceNumbersCache registers here to clear its cache when the login session stops.
     */
    fun addListener(listener: LoginListener)

    fun refreshTopicsOnAppResume()

    val loginSession: LoginSession?

    /**
     * The session of the signed-in user, or with auxiliary the session of a guest login to another
     * environment.
     */
    fun getLoginSession(auxiliary: Boolean = false): LoginSession?

    /**
     * The queue of messages waiting to be sent, kept across sessions and restarts.
     */
    val spacesDatabase: SpacesDatabase

    /**
     * An affiliate hears of each session that starts (at once, if one is running) and ends.
     */
    fun addLoginSessionAffiliate(affiliate: LoginSessionAffiliate)

    fun removeLoginSessionAffiliate(affiliate: LoginSessionAffiliate)

    /**
     * Starts signing in the saved user, if there is one and no session yet.
     */
    fun loginIfPossible()

    /**
     * Like loginIfPossible, but returns once the sign-in has finished, with or without a session.
     */
    suspend fun loginIfPossibleSync()

    fun loginAsGuestUser(
        displayName: String,
        callback: LoginCallback
    )

    /**
     * Without a given name, the temporary user is called "Anonymous".
     */
    fun loginAsTemporaryUser(
        displayName: String = "Anonymous",
        callback: TemporaryUserCallback
    )

    fun logoutTemporaryUser()

    fun loginAsRegisteredUser(callback: LoginCallback, screen: AuthScreen?)

    /**
     * The session of a guest login to another environment, while one runs.
     */
    val auxiliaryLoginSession: LoginSession?

    /**
     * Signs in as a guest to that environment and starts its session; null when that failed.
     */
    suspend fun loginAsAuxiliaryGuestUser(environment: com.jaltatia.spaces.api.SpacesEnvironment): LoginSession?

    /**
     * Signs the saved user in again, for callers that wait for no result.
     */
    fun loginAsRegisteredUser()
}
