package com.jaltatia.spaces.model.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signed-in user's OAuth2 token survives a restart in the token file, and counts as expired early. */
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
        assertTrue(loaded.isUnexpired(issuedAt + 3_355_000))
        assertFalse(loaded.isUnexpired(issuedAt + 3_361_000))

        cache.deleteOAuthTokenFile()
        val empty = cache.loadOAuthToken()
        assertFalse(empty.canRefresh() || empty.isUnexpired(issuedAt))
    }
}
