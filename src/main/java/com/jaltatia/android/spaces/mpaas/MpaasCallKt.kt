/*
 * Helpers shared by MpaasCall: the media-request timeout, turning a notification's TURN data into
 * a MediaOfferRequest, and classifying video update actions.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.CallActionType
import com.jaltatia.android.spaces.mpaas.api.CallActionType.ADD_VIDEO
import com.jaltatia.android.spaces.mpaas.api.CallActionType.REMOVE_VIDEO
import com.jaltatia.android.spaces.mpaas.api.CallActionType.UPDATE_VIDEO
import com.jaltatia.android.spaces.mpaas.api.TelephonyCallActionNotification

/**
 * Time MpaasCall waits for a create-media request before reporting MEDIA_REQUEST_TIMED_OUT.
 */
internal const val MEDIA_REQUEST_TIMEOUT_MILLIS = 5000L

/**
 * Null when the notification carries no TURN data.
 */
internal val TelephonyCallActionNotification.asMediaOfferRequest: MediaOfferRequest?
    get() = this.actionDetails.turnData?.let { mediaOfferRequestFromTurnData(it) }

/**
 * MpaasCall skips the immediate answer acknowledgement for these three actions.
 */
fun CallActionType.isUpdateAction() : Boolean {
    return when (this) {
        UPDATE_VIDEO, ADD_VIDEO, REMOVE_VIDEO -> true
        else -> false
    }
}
