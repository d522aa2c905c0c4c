/*
 * Callbacks for auth screen loading, cancellation, and incoming OAuth intent URLs.
 */
package com.jaltatia.spaces.model.auth

interface OAuth2Controller {
  fun onAuthScreenLoaded(screen: AuthScreen)
  fun onAuthCanceled()
  fun handleOAuthIntentData(urlString: String)
}
