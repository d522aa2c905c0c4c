/*
 * Passes a finished sign-in's intent data string to the controller.
 */
package com.jaltatia.spaces.ui.auth

import android.content.Intent

import com.jaltatia.spaces.model.auth.OAuth2Controller

class AuthCompleteActivity : AbstractAuthResultActivity() {

    override fun reportResult(controller: OAuth2Controller, intent: Intent?) {
        if (intent == null) {
            log.warn("Something went wrong during authentication - Intent is null")
            goToStartingActivity()
        } else {
            // A missing data URI is passed as an empty string rather than null.
            controller.handleOAuthIntentData(intent.dataString.orEmpty())
        }
    }
}
