package com.jaltatia.spaces.model.external

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Calls through whichever app handles tel: URIs. A dial string may hold pauses (,) and tones (#),
 * as dial-in strings do; fromParts encodes them.
 */
fun placeCallUsingTelUri(context: Context, dialString: String): PlaceCallResult =
    startCallIntent(context, Intent(Intent.ACTION_CALL, Uri.fromParts("tel", dialString, null)))

/**
 * Calls through the Workplace client (the Equinox package), handing it the tel: URI.
 */
fun placeCallUsingJaltatiaUri(context: Context, dialString: String): PlaceCallResult =
    startCallIntent(
        context,
        Intent(Intent.ACTION_CALL, Uri.fromParts("tel", dialString, null)).setPackage(EQUINOX_APP_PACKAGE)
    )

/**
 * Calls a user's phone number through an app outside this one.
 */
fun placeCallWithExternalApp(context: Context, phoneNumber: String): PlaceCallResult =
    placeCallUsingTelUri(context, phoneNumber)

private fun startCallIntent(context: Context, intent: Intent): PlaceCallResult = try {
    // The context may be the application's, so the calling app starts in a task of its own.
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    PlaceCallResult.CALL_INTENT_SENT
} catch (e: ActivityNotFoundException) {
    PlaceCallResult.NO_APP_FOUND_FOR_CALL
}
