/*
 * Reports whether any installed activity can handle a VIEW intent for the app's call URI.
 */
package com.jaltatia.spaces.util

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.isWorkplaceAvailable(): Boolean {
    return Intent(Intent.ACTION_VIEW, Uri.parse("jaltatia://call?"))
        .resolveActivity(packageManager) != null
}
