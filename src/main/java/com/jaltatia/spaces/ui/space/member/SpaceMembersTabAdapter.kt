/*
 * Drives the roster list made of waiting-room, in-meeting, in-space and offline sections. Each
 * model's viewType picks the holder and its inflated layout, and onBindViewHolder casts the item
 * at the position to the model class that holder expects. The list and its diffing come from
 * ListAdapter with the supplied callback. The extension functions at the end turn a member's audio
 * and video state into the string and drawable resources used by SpaceMemberViewHolder.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState

class SpaceMembersTabAdapter(diffCallback: DiffUtil.ItemCallback<MemberModel>,
                             private val listener: SpaceMembersFragmentListener,
                             private val waitingRoomMemberActionsListener: WaitingRoomMemberActionsListener
) : ListAdapter<MemberModel, MemberViewHolder>(diffCallback) {

    /**
     * Any viewType other than these six constants throws, so every model must report one of them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder = when (viewType) {
        MemberModel.WAITING_ROOM_SEPARATOR ->
            WaitingRoomSeparatorViewHolder(parent.createSeparator(), waitingRoomMemberActionsListener)
        MemberModel.WAITING_ROOM_MEMBER ->
            WaitingRoomMemberViewHolder(parent.createWaitingRoomMemberView(), waitingRoomMemberActionsListener)
        MemberModel.IN_MEETING_SEPARATOR ->
            InMeetingSeparatorViewHolder(parent.createSeparator())
        MemberModel.IN_SPACE_SEPARATOR ->
            InSpaceSeparatorViewHolder(parent.createSeparator())
        MemberModel.IN_SPACE_MEMBER ->
            SpaceMemberViewHolder(parent.createSpaceMemberView(), listener)
        MemberModel.OFFLINE_SEPARATOR ->
            OfflineSeparatorViewHolder(parent.createSeparator())
        else -> throw IllegalArgumentException()
    }

    /**
     * The casts rely on each model's viewType matching its class. A mismatch throws
     * ClassCastException, and a holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        when (holder) {
            is WaitingRoomSeparatorViewHolder -> holder.bindTo(getItem(position) as WaitingRoomSeparatorModel)
            is WaitingRoomMemberViewHolder -> holder.bindTo(getItem(position) as WaitingRoomMemberModel)
            is InMeetingSeparatorViewHolder -> holder.bindTo(getItem(position) as InMeetingSeparatorModel)
            is InSpaceSeparatorViewHolder -> holder.bindTo(getItem(position) as InSpaceSeparatorModel)
            is OfflineSeparatorViewHolder -> holder.bindTo(getItem(position) as OfflineSeparatorModel)
            is SpaceMemberViewHolder -> holder.bindTo(getItem(position) as SpaceMemberModel)
        }
    }

    /**
     * The model decides its own view type, which in turn decides which holder onCreateViewHolder
     * builds.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

}

/**
 * Inflater taken from the parent's context, so inflated rows use its theme.
 */
private val ViewGroup.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun ViewGroup.createSeparator(): View {
    // The parent is passed so the layout params of the root resolve, and attachToRoot is false
    // because RecyclerView attaches the row itself.
    return layoutInflater.inflate(R.layout.list_item_roster_separator, this, false)
}

fun ViewGroup.createWaitingRoomMemberView(): View {
    return layoutInflater.inflate(R.layout.list_item_waiting_room_member, this, false)
}

fun ViewGroup.createSpaceMemberView(): View {
    return layoutInflater.inflate(R.layout.list_item_tab_member, this, false)
}

/**
 * Gives the audio icon's description. NORMAL and NONE both read as phone audio for phone sessions,
 * and otherwise as unmuted or no audio.
 */
fun SpaceMemberModel.getAudioStateString() = when (audioState) {
    MemberAudioState.AUDIO_STATE_RAISED_HAND -> R.string.hand_raised
    MemberAudioState.AUDIO_STATE_MUTE, MemberAudioState.AUDIO_STATE_MUTE_LOCK -> R.string.audio_muted
    MemberAudioState.AUDIO_STATE_ACTIVE_TALKER -> R.string.active_talker
    MemberAudioState.AUDIO_STATE_NOISY -> R.string.audio_noisy
    MemberAudioState.AUDIO_STATE_COLLAB_ONLY -> R.string.presentation_only
    MemberAudioState.AUDIO_STATE_NORMAL -> {
        if (isMediaSessionPhone) {
            R.string.audio_phone
        } else {
            R.string.audio_unmuted
        }
    }
    MemberAudioState.AUDIO_STATE_NONE -> {
        if (isMediaSessionPhone) {
            R.string.audio_phone
        } else {
            R.string.no_audio
        }
    }
}

/**
 * ACTIVE_TALKER and NOISY return the animated drawables that bindTo starts. A muted phone session
 * gets the phone mute icon instead of the regular muted one.
 */
fun SpaceMemberModel.getAudioStateImageResource() = when (audioState) {
    MemberAudioState.AUDIO_STATE_RAISED_HAND -> R.drawable.ic_raise_hand_24dp
    MemberAudioState.AUDIO_STATE_MUTE, MemberAudioState.AUDIO_STATE_MUTE_LOCK -> {
        if (isMediaSessionPhone) {
            R.drawable.ic_neo_call_mute_24dp
        } else {
            R.drawable.member_audio_muted
        }
    }
    MemberAudioState.AUDIO_STATE_ACTIVE_TALKER -> R.drawable.ic_active_speaker_24dp_anim
    MemberAudioState.AUDIO_STATE_NOISY -> R.drawable.ic_background_noise_24dp_anim
    MemberAudioState.AUDIO_STATE_COLLAB_ONLY -> R.drawable.ic_presentation_mode_alt
    MemberAudioState.AUDIO_STATE_NORMAL -> {
        when {
            isMediaSessionPhone -> R.drawable.ic_call_24dp
            else -> R.drawable.ic_audio_unmuted_24dp
        }
    }
    else -> {
        when {
            isMediaSessionPhone -> R.drawable.ic_call_24dp
            else -> R.drawable.ic_audio_unmuted_24dp
        }
    }
}

/**
 * NONE and DISABLED both read as no video, and MUTE and CAN_NOT_SEND both read as blocked.
 */
fun SpaceMemberModel.getVideoStateString() = when(videoState) {
    MemberVideoState.VIDEO_STATE_NONE,
    MemberVideoState.VIDEO_STATE_DISABLED -> R.string.no_video
    MemberVideoState.VIDEO_STATE_NORMAL -> R.string.video_unblocked
    MemberVideoState.VIDEO_STATE_MUTE,
    MemberVideoState.VIDEO_STATE_CAN_NOT_SEND -> R.string.video_blocked
}
