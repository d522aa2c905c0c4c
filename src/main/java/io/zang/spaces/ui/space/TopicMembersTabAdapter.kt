/*
 * Shows topic member rows in a RecyclerView ListAdapter whose diffing comes from the supplied
 * callback. Each holder gets one inflated row layout and the same listener. An extension property
 * picks the icon drawn for a member's audio state.
 */
package io.zang.spaces.ui.space

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MemberAudioState

/**
 * Updates to the list of members is done by submitting a new list of Members.
 * DiffUtil will compare the new list and the old list, and suggest animations
 * to the adapter.
 */
class TopicMembersTabAdapter(
    diffCallback: DiffUtil.ItemCallback<TopicMemberModel>,
    private val listener: TopicMembersFragmentListener
) :
    ListAdapter<TopicMemberModel, MemberViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(parent.createMemberView(), listener)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        // Binds the model at this position of the latest submitted list. The holder keeps its
        // listener from creation, so binding only changes its data.
        holder.bindTo(getItem(position)!!)
    }
}

private val ViewGroup.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun ViewGroup.createMemberView(): View {
    // Passing the parent with attachToRoot false gives the row layout params from the parent
    // without adding it, since RecyclerView attaches rows itself.
    return layoutInflater.inflate(R.layout.list_item_tab_member, this, false)
}

/**
 * The audio state is checked before the session type. For example, a phone member with NORMAL
 * audio gets the phone outline icon, but the same member when muted gets the muted icon.
 */
val TopicMemberModel.audioStateImageResource: Int
    get() = when (audioState) {
        MemberAudioState.AUDIO_STATE_RAISED_HAND -> R.drawable.ic_raise_hand_24dp
        MemberAudioState.AUDIO_STATE_MUTE -> R.drawable.member_audio_muted
        MemberAudioState.AUDIO_STATE_MUTE_LOCK -> R.drawable.member_audio_muted_locked
        MemberAudioState.AUDIO_STATE_ACTIVE_TALKER -> R.drawable.ic_active_speaker_24dp
        MemberAudioState.AUDIO_STATE_NOISY -> R.drawable.ic_background_noise_24dp
        MemberAudioState.AUDIO_STATE_COLLAB_ONLY -> R.drawable.ic_presentation_mode_alt
        MemberAudioState.AUDIO_STATE_NORMAL -> {
            if (isMediaSessionPhone) {
                R.drawable.ic_phone_outline_24dp
            } else {
                R.drawable.ic_audio_unmuted_24dp
            }
        }
        else -> {
            if (isMediaSessionPhone) {
                R.drawable.ic_phone_outline_24dp
            } else {
                R.drawable.ic_audio_unmuted_24dp
            }
        }
    }
