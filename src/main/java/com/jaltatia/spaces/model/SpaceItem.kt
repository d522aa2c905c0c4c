/*
 * Represents a whole space as a mention suggestion, using spaceId as its ID and displayName as its
 * label.
 */
package com.jaltatia.spaces.model

import com.linkedin.android.spyglass.mentions.Mentionable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpaceItem(val displayName: String, val spaceId: String) : MentionItem {
    /**
     * Constant properties are left out of the parcel and are set again from their initializers
     * when the object is rebuilt.
     */
    @IgnoredOnParcel
    override val type: Int = 1

    @IgnoredOnParcel
    override val isOnline: Boolean = true

    @IgnoredOnParcel
    override val mentionableId: String
        get() = spaceId

    /**
     * Taken from the string hash, so two different spaceIds can share the same suggestible ID.
     */
    override fun getSuggestibleId() = spaceId.hashCode()

    override fun getSuggestiblePrimaryText() = displayName

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode) = "@$displayName"

    override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE

    @IgnoredOnParcel
    override val mentionTypeString: String
        get() = "all_members"
}
