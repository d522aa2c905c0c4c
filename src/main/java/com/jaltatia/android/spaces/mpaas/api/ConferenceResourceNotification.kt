/*
 * Base type for telephony notifications that are tied to a resource identified by a string.
 */
package com.jaltatia.android.spaces.mpaas.api

sealed class ConferenceResourceNotification() : TelephonyNotification() {
  abstract val resourceId: String
}
