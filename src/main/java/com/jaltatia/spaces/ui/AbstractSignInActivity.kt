/*
 * Runs an OAuth2 sign-in in a custom-tab browser and turns a browser return with no result into a
 * delayed cancellation. request stores the URL, and start opens the server's sign-in page base
 * with that URL appended, URL-encoded, and sets waitingForResponse. When the browser request comes
 * back cancelled while still waiting, onActivityResult schedules delayedCancelTask after
 * CANCEL_WINDOW_MILLIS. stopResultTimer clears the flag and removes that task, and finished clears
 * the flag and brings this activity back. If the task does run, handleAuthCancelled clears the
 * flag and notifies the authenticator through OAuth2Controller.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.auth.AuthScreen
import com.jaltatia.spaces.model.auth.BROWSER_REQUEST_CODE
import com.jaltatia.spaces.model.auth.CANCEL_WINDOW_MILLIS
import com.jaltatia.spaces.model.auth.OAuth2Controller
import com.jaltatia.spaces.model.auth.SpacesOAuth2ServerSpec
import com.jaltatia.spaces.model.auth.openUrlInCustomTabBrowser
import com.jaltatia.spaces.util.getObjectIdentity
import com.briveza.log.UcLog
import com.briveza.util.StringUtil
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

abstract class AbstractSignInActivity : DaggerAppCompatActivity(), AuthScreen {

    protected val logTag = getObjectIdentity(this)

    @Inject
    protected lateinit var server: SpacesOAuth2ServerSpec

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    protected val handler = Handler()
    private val delayedCancelTask = Runnable { handleAuthCancelled() }

    /**
     * The cast to a nullable type gives null when the authenticator is null, so the ?. call in
     * handleAuthCancelled skips it; a non-null authenticator of another type throws
     * ClassCastException.
     */
    private val oauth2Controller get() = currentUserManager.authenticator as OAuth2Controller?

    private var waitingForResponse = false
    private var lastReq: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UcLog.d(logTag, "onActivityResult: request=$requestCode result=$resultCode intent=$data")
        super.onActivityResult(requestCode, resultCode, data)
        // The cancel is scheduled rather than applied at once, so a stopResultTimer call inside
        // CANCEL_WINDOW_MILLIS removes the task and no cancellation reaches the controller.
        if (requestCode == BROWSER_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED && waitingForResponse) {
            handler.postDelayed(delayedCancelTask, CANCEL_WINDOW_MILLIS)
        }
    }


    override fun request(url: String) {
        lastReq = url
        start()
    }

    override fun restartUi() {
        start()
    }

    override fun finished() {
        waitingForResponse = false
        // FLAG_ACTIVITY_SINGLE_TOP makes an instance already on top of the task receive
        // onNewIntent instead of a new instance being created.
        startActivity(
            Intent(
                this,
                this::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
    }

    override fun stopResultTimer() {
        waitingForResponse = false
        handler.removeCallbacks(delayedCancelTask)
    }

    private fun start() {
        // Set before the browser opens, so a cancelled result that arrives afterwards is
        // recognised as belonging to this attempt.
        waitingForResponse = true
        openUrlInCustomTabBrowser(
            "${server.signInPageUriBase}${StringUtil.urlEncode(lastReq)}"
        )
    }

    private fun handleAuthCancelled() {
        waitingForResponse = false
        UcLog.i(logTag, "User cancelled the OAuth2 browser interaction")
        oauth2Controller?.onAuthCanceled()
    }

}
