/*
 * Base for short-lived activities that receive an OAuth2 sign-in result. On creation, each one
 * passes the launching intent to the injected controller through a subclass hook. If injection
 * left no controller, it goes to the starting screen instead. In both cases it then closes itself.
 */
package com.jaltatia.spaces.ui.auth

import android.content.Intent
import android.os.Bundle

import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.model.auth.OAuth2Controller
import com.jaltatia.spaces.ui.StartingActivity

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractAuthResultActivity : DaggerAppCompatActivity() {

    @JvmField
    @Inject
    protected var controller: OAuth2Controller? = null

    protected val log: Logger by lazy { LoggerFactory.getLogger(getObjectIdentity(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        controller?.run {
            reportResult(this, intent)
        } ?: run {
            log.warn("Something went wrong during authentication - no controller")
            goToStartingActivity()
        }

        // Runs on both paths, so the activity never stays on screen.
        finish()
    }

    protected abstract fun reportResult(controller: OAuth2Controller, intent: Intent?)

    protected fun goToStartingActivity() {
        startActivity(Intent(this, StartingActivity::class.java))
    }
}
