/*
 * Action that opens a chat message in a space and can also name the sender and message ids. It has
 * no URI, and reading uri throws AssertionError.
 */
package com.jaltatia.spaces.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ViewChatMessageAction(
        val spaceId: String,
        val senderId: String? = null,
        val messageId: String? = null
) : ExternalIntentAction() {

    override val uri: Uri
        get() = throw AssertionError()

    /**
     * A null or empty senderId never matches, even when otherId is equally empty.
     */
    fun senderMatchesId(otherId: String?): Boolean = !TextUtils.isEmpty(senderId) && senderId == otherId

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel: space, then sender, then
        // message.
        dest.writeString(spaceId)
        dest.writeString(senderId)
        dest.writeString(messageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewChatMessageAction> = object : Parcelable.Creator<ViewChatMessageAction> {
            override fun createFromParcel(source: Parcel): ViewChatMessageAction
                    = ViewChatMessageAction(source.readString()!!, source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<ViewChatMessageAction>(size)
        }
    }
}
