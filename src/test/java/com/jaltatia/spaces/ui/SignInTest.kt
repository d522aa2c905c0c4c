package com.jaltatia.spaces.ui

import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign in from the start screen through the browser: the token is kept and the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun signInFromTheStartScreenOpensTheMainScreen() {
        val run = signedInStart()
        try {
            val token = OAuthTokenCacheImpl(RuntimeEnvironment.getApplication()).loadOAuthToken()
            assertEquals("ann@example.com", run.signIn.userOf(token.accessTokenString)?.username)
            assertEquals(false, run.main.isFinishing)
        } finally {
            run.stop()
        }
    }
}
