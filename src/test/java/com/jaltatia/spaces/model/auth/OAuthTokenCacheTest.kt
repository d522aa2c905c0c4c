/*
 * The first test works on the token file alone. It saves with one cache instance and loads with a
 * fresh one, as after a restart, then checks where expiry falls and deletes the file. The second
 * starts a signed-in run, forces a token fetch, and waits with idleUntil until the stored access
 * token changes. It then checks the new token's user, the kept refresh token, and that no ScrOAuth
 * activity was started.
 */
package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.signedInStart
import io.zang.spaces.oauth.ScrOAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The signed-in user's OAuth2 token survives a restart in the token file, and counts as expired early;
 * a forced fetch of a new token refreshes it with its refresh token.
 */
@RunWith(RobolectricTestRunner::class)
class OAuthTokenCacheTest {

    @Test
    fun tokenIsKeptAcrossRunsUntilDeleted() {
        val issuedAt = 1_000_000L
        val token = OAuthToken("access", "refresh", expiresIn = 3600, timestamp = issuedAt)
        OAuthTokenCacheImpl(RuntimeEnvironment.getApplication()).saveOAuthToken(token)

        val cache = OAuthTokenCacheImpl(RuntimeEnvironment.getApplication())
        val loaded = cache.loadOAuthToken()
        assertEquals(token, loaded)
        // With expiresIn 3600 read as seconds and times in milliseconds, the cutoff lies between 3
        // 355 000 and 3 361 000 ms after issue. So the token counts as expired 239 to 245 s before
        // the full hour.
        assertTrue(loaded.isUnexpired(issuedAt + 3_355_000))
        assertFalse(loaded.isUnexpired(issuedAt + 3_361_000))

        cache.deleteOAuthTokenFile()
        val empty = cache.loadOAuthToken()
        // After deletion, loading still returns a token, but it can neither refresh nor count as
        // unexpired.
        assertFalse(empty.canRefresh() || empty.isUnexpired(issuedAt))
    }

    @Test
    fun forcedTokenFetchRefreshesWithoutSigningInAgain() {
        val run = signedInStart()
        try {
            val cache = OAuthTokenCacheImpl(RuntimeEnvironment.getApplication())
            val before = cache.loadOAuthToken()
            // The new token reaches the cache file later, so the next line polls for it, with
            // 15_000 as its limit.
            run.users.forceGetToken()

            val after = idleUntil("a refreshed token", 15_000) { cache.loadOAuthToken().takeIf { it.accessToken != before.accessToken } }
            // The backend's sign-in maps the new access token back to Ann.
            assertEquals("ann@example.com", run.signIn.userOf(after.accessTokenString)?.username)
            assertEquals(before.refreshToken, after.refreshToken)
            // Drains every activity the shadow application recorded as started, until none is
            // left.
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
            assertFalse(started.any { it.component?.className == ScrOAuth::class.java.name })
        } finally {
            run.stop()
        }
    }
}
