/*
 * The first test lets signedInStart perform the whole sign-in. It then checks that the cached
 * OAuth token resolves to Ann on the sign-in host, that the session's user is Ann and that the
 * main screen is open. The second test starts its own hosts, taps sign in and waits for the
 * sign-in page started for result. It checks that the app's auth redirect URI resolves to
 * AuthCompleteActivity. It then creates AuthCanceledActivity and expects the start screen to be
 * started again, with its button clickable.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import auth.SignInServer
import backend.SpacesBackend
import com.jaltatia.spaces.R
import com.jaltatia.spaces.idleUntil
import com.jaltatia.spaces.model.auth.OAuthTokenCacheImpl
import com.jaltatia.spaces.nextStarted
import com.jaltatia.spaces.ui.auth.AuthCanceledActivity
import com.jaltatia.spaces.ui.auth.AuthCompleteActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.jaltatia.spaces.signedInStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign in from the start screen through the browser: the token is kept, the user's session starts and the main screen opens; a cancelled sign-in goes back to the start. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun signInFromTheStartScreenOpensTheMainScreen() {
        val run = signedInStart()
        try {
            // The token read back from the app's cache must map to Ann on the sign-in host, tying
            // the kept token to the one the host issued.
            val token = OAuthTokenCacheImpl(RuntimeEnvironment.getApplication()).loadOAuthToken()
            assertEquals("ann@example.com", run.signIn.userOf(token.accessTokenString)?.username)
            assertEquals("ann@example.com", run.session.userInfo.username)
            assertEquals(false, run.main.isFinishing)
        } finally {
            run.stop()
        }
    }

    @Test
    fun cancelledSignInGoesBackToTheStartScreen() {
        SpacesBackend().start()
        SignInServer().start()
        val start = Robolectric.buildActivity(StartingActivity::class.java).setup().get()
        val signInButton = start.findViewById<View>(R.id.sign_in_button)!!
        signInButton.performClick()
        idleUntil("the sign-in page") { shadowOf(start).nextStartedActivityForResult }
        // Resolving a view intent for the auth redirect URI through the package manager checks
        // that the app routes it to AuthCompleteActivity.
        val redirect = RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("zangspaces://auth?data=")), 0)!!
        assertEquals(AuthCompleteActivity::class.java.name, redirect.activityInfo.name)

        // Creating AuthCanceledActivity plays the cancelled return from the browser.
        Robolectric.buildActivity(AuthCanceledActivity::class.java).setup()

        // The canceled screen must start StartingActivity again.
        nextStarted(start, StartingActivity::class.java)
        // The wait ends once the button clicked earlier has a click listener again.
        idleUntil("the sign-in button back") { signInButton.hasOnClickListeners().takeIf { it } }
    }
}
