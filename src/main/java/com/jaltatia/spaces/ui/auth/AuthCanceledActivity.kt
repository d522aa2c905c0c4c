/*
 * Tells the controller a sign-in was cancelled and ignores the intent; the base class then
 * finishes.
 */
package com.jaltatia.spaces.ui.auth

import android.content.Intent

import com.jaltatia.spaces.model.auth.OAuth2Controller

class AuthCanceledActivity : AbstractAuthResultActivity() {

    override fun reportResult(controller: OAuth2Controller, intent: Intent?) {
        controller.onAuthCanceled()
    }
}
