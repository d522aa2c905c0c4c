/*
 * Represents a space member as a mention suggestion for the Spyglass mentions library, and can be
 * passed between Android components as a Parcelable. It can be built from explicit fields or from
 * an API Member, which copies the user info fields and the online flag. Parcel writing and reading
 * use one fixed field order.
 */
package com.jaltatia.spaces.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltatia.spaces.api.Member
import com.linkedin.android.spyglass.mentions.Mentionable

data class MemberItem(
        val displayName: String,
        val username: String,
        val memberId: String,
        val pictureUrl: String?,
        override val isOnline: Boolean
) : MentionItem {
    /**
     * Tags this item as a person, as opposed to TYPE_SPACE items.
     */
    override val type: Int = TYPE_PERSON
    override val mentionableId: String get() = memberId
    /**
     * This is a hash of memberId, so distinct members can share a suggestible id. The full string
     * id is in mentionableId.
     */
    override fun getSuggestibleId(): Int = memberId.hashCode()
    override fun getSuggestiblePrimaryText(): String = displayName
    override val mentionTypeString: String get() = "user"
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode) = MENTIONS_EXPLICIT_CHAR + displayName
    /**
     * Deleting into the mention removes the whole mention text at once.
     */
    override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and createFromParcel must read them back in exactly
     * this order or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(username)
        parcel.writeString(memberId)
        parcel.writeString(pictureUrl)
        // Online is stored as 1 or 0, and createFromParcel treats any nonzero int as online.
        parcel.writeInt(if (isOnline) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MemberItem> {
        override fun createFromParcel(parcel: Parcel): MemberItem {
            return MemberItem(
                displayName = parcel.readString(),
                username = parcel.readString(),
                memberId = parcel.readString(),
                pictureUrl = parcel.readString(),
                isOnline = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MemberItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The member's identity becomes memberId, which also feeds mentionableId and the suggestible
     * id hash.
     */
    constructor(member: Member): this(
        displayName = member.userInfo.displayName,
        username = member.userInfo.username,
        memberId = member.userInfo.identity,
        pictureUrl = member.userInfo.pictureUrl,
        isOnline = member.isOnline
    )

}
