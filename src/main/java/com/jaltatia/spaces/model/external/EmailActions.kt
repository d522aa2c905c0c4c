/*
 * Adds an email-address check on strings and opens the user's mail app addressed to a valid
 * address.
 */
package com.jaltatia.spaces.model.external

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

fun String.isValidEmailAddress() = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Silently does nothing for an empty or malformed address; otherwise it starts an ACTION_SENDTO
 * activity with a mailto URI.
 */
fun sendEmailIntent(context: Context, emailAddress: String) {
    if (!emailAddress.isValidEmailAddress()) return
    val uri = Uri.fromParts("mailto", emailAddress, null)
    context.startActivity(Intent(Intent.ACTION_SENDTO, uri))
}
