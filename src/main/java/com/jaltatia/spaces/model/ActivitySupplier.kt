/*
 * Single-method interface handing out an Activity on request, possibly null.
 */
package com.jaltatia.spaces.model

import android.app.Activity

fun interface ActivitySupplier {
    fun onActivityRequest(): Activity?
}
