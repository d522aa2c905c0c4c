package com.jaltatia.android.spaces.mpaas.api

/**
 *
 * Notification carrying a specific call action type
 *
 */
sealed class TelephonyCallActionNotification : TelephonyCallNotification() {

    /**
     * Each subclass supplies an action together with its matching details.
     */
    abstract val action: CallActionType
    abstract val actionDetails: CallActionDetails

}
