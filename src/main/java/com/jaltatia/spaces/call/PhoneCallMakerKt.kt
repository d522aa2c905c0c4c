/*
 * Starts a call in the app's own calling screen and reports CALL_INTENT_SENT.
 */
package com.jaltatia.spaces.call

import android.content.Context

import com.jaltatia.spaces.model.external.PlaceCallResult
import com.jaltatia.spaces.ui.createStartAuraCallIntent

fun Context.placeCallUsingAuraCalling(dialString: String): PlaceCallResult {
    val callIntent = createStartAuraCallIntent(dialString)
    startActivity(callIntent)
    return PlaceCallResult.CALL_INTENT_SENT
}
