package com.jaltatia.spaces.model.auth

import android.text.TextUtils
import java.util.HashMap
import java.util.concurrent.TimeUnit

data class OAuthToken(val accessToken: String? = null,
                      val refreshToken: String? = null,
                      internal val expiresIn: Long = 0,
                      private val timestamp: Long = 0) {

    /**
     * A null access token becomes "" for callers that need a non-null string.
     */
    val accessTokenString: String = accessToken ?: ""

    /** convert the token expiresIn value from seconds to milliseconds */
    private val expiresMillis = TimeUnit.SECONDS.toMillis(expiresIn)
    private val expirationTime: Long = timestamp + expiresMillis
    /**
     * Example: a 3599 s token issued at T expires at T+3,599,000 ms but counts as expired from
     * T+3,359,000 ms (240,000 ms grace).
     */
    private val gracefulExpirationTime = expirationTime - EXPIRY_GRACE_PERIOD_MILLIS

    /** The refresh window is a tenth of the lifetime of the access-token,
     *   e.g. if a token has 60-seconds to live, the window is 6 seconds
     */
    val refreshWindow = expiresMillis / 10

    fun lifetimeRemaining(now: Long): Long {
        // This is measured to the real expiry, not the graceful one, and never goes below 0.
        return Math.max(0, expirationTime - now)
    }

    fun isUnexpired(now: Long): Boolean {
        // A missing token, a zero timestamp or a zero lifetime always counts as expired.
        return !TextUtils.isEmpty(accessToken) && timestamp > 0 && expiresIn > 0
            && gracefulExpirationTime > now;
    }

    fun canRefresh(): Boolean {
        return !TextUtils.isEmpty(refreshToken)
    }

    /**
     * convert the object to a dictionary of properties
     */
    fun persistToDictionary(): Map<String, Any> {
        val dict = HashMap<String, Any>(4)
        accessToken?.let { dict["access_token"] = accessToken }
        refreshToken?.let { dict["refresh_token"] = refreshToken }
        // Zero fields are left out; tokenFromDictionary maps absent keys back to 0, so the round
        // trip keeps them.
        if (expiresIn != 0L) dict["expires_in"] = expiresIn
        if (timestamp != 0L) dict["timestamp"] = timestamp
        return dict
    }

}
