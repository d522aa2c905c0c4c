/*
 * Gets and holds a guest JWT for one display name, guarding guestToken with the inherited mutex.
 * loginAsGuestUser and forceGetToken take the lock and then call getAnonymousUserAuthToken, which
 * stores the token returned by spacesService. A token counts as unexpired only while it is
 * non-null, and invalidateToken clears it.
 */
package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.AnonymousUserAuthRequest
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import kotlinx.coroutines.sync.withLock

class GuestUserAuthenticator(
    private val spacesService: SpacesService,
    private val displayName: String
) : AppAuthenticator() {

  internal var guestToken: String? = null

  override suspend fun hasUnexpiredToken(): Boolean {
    mutex.withLock {
      return guestToken != null
    }
  }

  override suspend fun getWebSocketToken(): WebSocketToken {
    mutex.withLock {
      // This throws if no token has been fetched yet or if the token was invalidated.
      return WebSocketToken("jwt", guestToken!!)
    }
  }

  override fun getAuthorizationValue(): String = "jwt $guestToken"

  /**
   * Unlike forceGetToken, this lets a failed request's exception reach the caller.
   */
  suspend fun loginAsGuestUser() {
    mutex.withLock("loginAsGuestUser") {
      UcLog.i(logTag, "Beginning guest user login for \"$displayName\"")
      getAnonymousUserAuthToken()
    }
  }

  override suspend fun invalidateToken() {
    mutex.withLock {
      guestToken = null
    }
  }

  override suspend fun forceGetToken() {
    mutex.withLock("Guest forceGetToken") {
      // Cleared first so that a failed request leaves no old token behind and hasUnexpiredToken
      // then reports false.
      guestToken = null
      UcLog.i(logTag, "Beginning forced guest user login for \"$displayName\"")
      try {
        getAnonymousUserAuthToken()
      } catch (e: Exception) {
        UcLog.w(logTag, "Forced guest user login failed: ${e.summary}")
      }
    }
  }

  private suspend fun getAnonymousUserAuthToken() {
    // Callers must already hold mutex, and check throws IllegalStateException when it is unlocked.
    check(mutex.isLocked)
    val request = AnonymousUserAuthRequest(displayName)
    val response = spacesService.getAnonymousUserAuthToken(request)
    guestToken = response.token
    UcLog.i(logTag, "Received guest user auth token")
  }
}
