/*
 * Callback that gets the session when a login finishes; the session may be null.
 */
package com.jaltatia.spaces.model

fun interface LoginCallback {
    fun onLoginFinished(loginSession: LoginSession?)
}
