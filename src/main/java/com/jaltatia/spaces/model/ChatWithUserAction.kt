/*
 * Parcelable URI action for chatting with a user identified by address.
 */
package com.jaltatia.spaces.model

import android.net.Uri

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatWithUserAction(override val uri: Uri, val userAddress: String) : UriIntentAction()
