/*
 * Binds one member row in a RecyclerView list: presence dot, name, subtitle, raised-hand
 * highlight, screen share, video and audio icons, and the avatar. Each bindTo call sets every
 * listener, visibility and text again, so values left by a recycled row are overwritten. Taps,
 * long presses and icon clicks go to TopicMembersFragmentListener with the bound member.
 * getAudioStateImageResource picks the audio icon from the model's audio state.
 */
package io.zang.spaces.ui.space

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MemberAudioState
import com.jaltatia.spaces.api.MemberVideoState
import com.bumptech.glide.Glide

data class MemberViewHolder(private val view: View, private val listener: TopicMembersFragmentListener)
    : RecyclerView.ViewHolder(view) {
    private val userpic: ImageView = view.findViewById(R.id.userpic)
    private val onlineDot: View = view.findViewById(R.id.online_green_dot)
    private val username: TextView = view.findViewById(R.id.user_name)
    private val email: TextView = view.findViewById(R.id.email)
    private val more: View = view.findViewById(R.id.right_icon)
    private val videoState: ImageView = view.findViewById(R.id.video_state)
    private val audioState: ImageView = view.findViewById(R.id.audio_state)
    private val screenShare: ImageView = view.findViewById(R.id.screen_share)

    /**
     * Includes the current name text, so it reflects the most recent bindTo call.
     */
    override fun toString(): String = super.toString() + " '" + username.text + "'"

    fun bindTo(model: TopicMemberModel) {
        val member = model.member
        val isMemberOnline = model.isOnline
        // Offline members have their name, subtitle and avatar drawn at half opacity; online
        // members are drawn at full opacity.
        val alpha = if(isMemberOnline) 1.0f else 0.5f

        // Only a raised hand gets the highlight color. Every other state sets the background to
        // transparent, which also clears a highlight left by a recycled row.
        view.setBackgroundColor(
            if (model.audioState == MemberAudioState.AUDIO_STATE_RAISED_HAND) ContextCompat.getColor(
                view.context,
                R.color.member_raised_hand_bg
            )
            else Color.TRANSPARENT
        )
        view.setOnClickListener {
            listener.onMemberSelected(member)
        }
        // Returning true consumes the long press, so the plain click listener does not also fire.
        view.setOnLongClickListener {
            listener.onMemberActions(member, view)
            true
        }

        more.isVisible = true
        more.setOnClickListener { v ->
            listener.onMemberActions(member, v)
        }

        onlineDot.isVisible = isMemberOnline
        username.alpha = alpha
        username.text = model.displayName
        email.alpha = alpha
        email.text = model.subtitle

        screenShare.isVisible = model.isMediaSessionScreenshare

        val memberVideoState = model.videoState
        // The icon is hidden only for VIDEO_STATE_NONE. For example, a muted member gets the
        // blocked icon, and any other state gets the on icon.
        videoState.isVisible = memberVideoState != MemberVideoState.VIDEO_STATE_NONE
        videoState.setImageResource(
            if (memberVideoState == MemberVideoState.VIDEO_STATE_MUTE) R.drawable.member_video_blocked
            else R.drawable.ic_video_outline_on_24dp
        )
        videoState.setOnClickListener { listener.onMemberVideoToggled(member) }

        audioState.isVisible = model.audioState != MemberAudioState.AUDIO_STATE_NONE
        audioState.setImageResource(getAudioStateImageResource(model))
        audioState.setOnClickListener {
            // Collaboration-only members still show an icon, but tapping it does nothing. The
            // check uses the state captured in model at bind time.
            if (model.audioState != MemberAudioState.AUDIO_STATE_COLLAB_ONLY) {
                listener.onMemberAudioToggled(member)
            }
        }

        userpic.alpha = alpha
        // The image is cropped to a circle, and the default avatar is shown if the picture fails
        // to load.
        Glide.with(view.context)
            .load(model.pictureUrl)
            .error(R.drawable.ic_common_avatar_48dp)
            .circleCrop()
            .into(userpic)

    }

}

/**
 * The icon for the member's audio state: raised hand, muted, speaking, noisy, collaboration only,
 * else unmuted (a phone icon for members on a phone media session).
 */
fun getAudioStateImageResource(model: TopicMemberModel) = when (model.audioState) {
    MemberAudioState.AUDIO_STATE_RAISED_HAND -> R.drawable.ic_raise_hand_24dp
    MemberAudioState.AUDIO_STATE_MUTE ->
        if (model.isMediaSessionPhone) R.drawable.ic_neo_call_mute_24dp else R.drawable.member_audio_muted
    MemberAudioState.AUDIO_STATE_ACTIVE_TALKER -> R.drawable.ic_active_speaker_24dp_anim
    MemberAudioState.AUDIO_STATE_NOISY -> R.drawable.ic_background_noise_24dp_anim
    MemberAudioState.AUDIO_STATE_COLLAB_ONLY -> R.drawable.ic_presentation_mode_alt
    else -> if (model.isMediaSessionPhone) R.drawable.ic_call_24dp else R.drawable.ic_audio_unmuted_24dp
}
