package com.jaltatia.spaces.model

import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.model.auth.AuthScreen
import com.jaltatia.spaces.api.LoganUserInfo

interface CurrentUserManager {
    fun isOnline(): Boolean

    fun isOnlineAndLoggedIn(): Boolean

    fun hasSelfIdentity(): Boolean

    fun getMyIdLastUsed(): String?

    fun getUserIdentity(): String?

    fun getGuestDisplayName(): String?

    fun getUserInfo(): LoganUserInfo?

    fun hasSavedUserId(): Boolean

    fun forceGetToken()

    fun signOutAndRestart(newSpacesServer: String?)

    fun signOut()

    fun invalidateToken()

    fun getAuthenticator(): AppAuthenticator?

    fun removeListener(listener: LoginListener?)

    /**
     * ConferenceNumbersCache registers here to clear its cache when the login session stops.
     */
    fun addListener(listener: LoginListener?)

    fun refreshTopicsOnAppResume()

    fun getLoginSession(): LoginSession?

    fun loginAsGuestUser(
        displayName: String,
        callback: LoginCallback?
    )

    /**
     * Without a given name, the temporary user is called "Anonymous".
     */
    fun loginAsTemporaryUser(
        displayName: String = "Anonymous",
        callback: TemporaryUserCallback
    )

    fun logoutTemporaryUser()

    fun loginAsRegisteredUser(callback: LoginCallback, screen: AuthScreen)
}
