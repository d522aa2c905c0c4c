/*
 * Sealed base for telephony notifications that each carry a resource id.
 */
package com.jaltatia.android.spaces.mpaas.api

sealed class SessionResourceNotification : TelephonyNotification() {
    abstract val resourceId : String
}
