package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState
import org.threeten.bp.Instant

/**
 * Data model to display Member in recycler view in Space Members Screen.
 *
 * @param pictureUrl is optional image URL with user's picture. Can be null
 */
class SpaceMemberModel(
    val member: Member,
    val id: String,
    val joinTime: Instant,
    val displayName: String,
    val subtitle: CharSequence,
    val pictureUrl: String?,
    val role: String,
    val audioState: MemberAudioState,
    val videoState: MemberVideoState,
    val videoEnabled: Boolean,
    val isOnline: Boolean,
    val isConnected: Boolean,
    val isMediaSessionPhone: Boolean,
    val isMediaSessionScreenshare: Boolean,
    val isMe: Boolean,
    val isOwner: Boolean,
    val spaceHasMeeting: Boolean,
    val isVideoClipSharing: Boolean,
    val isUsingEarpiece: Boolean,
) : MemberModel(4) {

    // member and subtitle are left out of the comparison
    override fun areContentsTheSame(other: MemberModel): Boolean {
        // Returns false for any other MemberModel subtype. Two models that differ only in member
        // or subtitle still compare equal, so a change to just those is not reported. A field
        // added to this class counts only once it is added here. Instant compares by value, so
        // equal join times match even across separate instances.
        return other is SpaceMemberModel &&
                id == other.id &&
                joinTime == other.joinTime &&
                displayName == other.displayName &&
                pictureUrl == other.pictureUrl &&
                role == other.role &&
                audioState == other.audioState &&
                videoState == other.videoState &&
                videoEnabled == other.videoEnabled &&
                isOnline == other.isOnline &&
                isConnected == other.isConnected &&
                isMediaSessionPhone == other.isMediaSessionPhone &&
                isMediaSessionScreenshare == other.isMediaSessionScreenshare &&
                isMe == other.isMe &&
                isOwner == other.isOwner &&
                spaceHasMeeting == other.spaceHasMeeting &&
                isVideoClipSharing == other.isVideoClipSharing &&
                isUsingEarpiece == other.isUsingEarpiece
    }
}
