package com.jaltatia.spaces.call

import android.net.Uri
import android.os.Parcelable
import com.jaltatia.spaces.api.CallType
import kotlinx.parcelize.Parcelize

/**
 * What the incoming call screen, its notification and the telecom connection show of an incoming
 * call: who calls, in which space (topic), and the call to answer or decline.
 */
@Parcelize
data class IncomingCallOffer(
    val callType: CallType,
    val callId: String,
    val topicId: String,
    val displayName: String,
    val pictureUrl: String?,
    val senderUri: Uri
) : Parcelable
