/*
 * Wraps each topic member in a row model that copies the member's profile, media and presence
 * fields, and reads its id and join time from the member on each access. buildTopicMemberModels
 * maps a topic's members to these rows, then sets each row's subtitle. The subtitle is
 * late-initialized, so it must be assigned before it is read.
 */
package io.zang.spaces.ui.space

import android.content.res.Resources
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState
import java.util.Date
import io.zang.spaces.api.LoganTopic
import org.threeten.bp.DateTimeUtils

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
    /**
     * Converted from the member's join time on every read, so each call returns a new Date.
     */
    val joinTime: Date
        get() = DateTimeUtils.toDate(member.joinTime)
    /**
     * Declared in the class body, not the constructor, so equals, hashCode and copy ignore it. A
     * copied model has no subtitle until one is set, and reading it before then throws.
     */
    lateinit var subtitle: CharSequence
}

/**
 * One row for each member of the topic, in the topic's member order; the subtitle is the member's
 * username ("anonymous" for anonymous members).
 */
fun buildTopicMemberModels(topic: LoganTopic, resources: Resources): List<TopicMemberModel> =
    topic.members.map { member ->
        TopicMemberModel(
            member = member,
            displayName = member.userInfo.displayName,
            pictureUrl = member.userInfo.pictureUrl,
            audioState = member.audioState,
            videoState = member.videoState,
            isOnline = member.isMe || member.isOnline,
            isConnected = member.isMediaSessionConnected,
            isMediaSessionPhone = member.isMediaSessionPhone,
            isMediaSessionScreenshare = member.isMediaSessionScreenshare,
            isMe = member.isMe
        ).apply {
            subtitle = if (member.userInfo.isAnonymous) resources.getString(R.string.anonymous) else member.userInfo.username
        }
    }
