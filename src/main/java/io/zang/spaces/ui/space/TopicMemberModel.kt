package io.zang.spaces.ui.space

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState
import java.util.Date

/**
 * Equality, hashCode and copy() cover only the constructor properties, so subtitle is excluded
 * from them.
 */
data class TopicMemberModel(
    val member: Member,
    val displayName: String,
    val pictureUrl: String?,
    val audioState: MemberAudioState,
    val videoState: MemberVideoState,
    val isOnline: Boolean,
    val isConnected: Boolean,
    val isMediaSessionPhone: Boolean,
    val isMediaSessionScreenshare: Boolean,
    val isMe: Boolean
) {
    val id: String
        get() = member.identity
    val joinTime: Date
        get() = member.joinTime
    /**
     * Must be assigned before it is read, or access throws.
     */
    lateinit var subtitle: CharSequence
}
